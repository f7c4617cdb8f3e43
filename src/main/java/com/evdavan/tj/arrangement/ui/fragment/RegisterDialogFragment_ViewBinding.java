/*
 * Binds the registration dialog's views into the fragment's fields and routes clicks on five of
 * them to the fragment's single onViewClicked handler. The constructor looks up each view by id in
 * the source hierarchy and casts it to the field's type. It also keeps its own references to the
 * five clickable views so their listeners can be removed later. unbind reverses the wiring by
 * nulling the fragment's fields and detaching those listeners, and it may succeed only once per
 * binding.
 */
package com.evdavan.tj.arrangement.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.evdavan.tj.R;
import com.evdavan.tj.views.ScrollRelativeLayout;

public class RegisterDialogFragment_ViewBinding implements Unbinder {

    /**
     * Held only until unbind runs; null afterwards marks the bindings as already cleared.
     */
    private RegisterDialogFragment target;

    /**
     * These five references let unbind detach click listeners after the target's own fields have
     * been nulled.
     */
    private View viewLayoutOnlineService;
    private View viewTestSendVoice;
    private View viewTvAgreement;
    private View viewBtnNext;
    private View viewTvPrivacyProtocol;


    @UiThread
    public RegisterDialogFragment_ViewBinding(final RegisterDialogFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup; findRequiredView throws if the id is absent, and the
        // quoted description names the field and method in that error.
        View view;
        target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
        target.fEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'fEditCode'", ClearAbleEditText.class);
        view = Utils.findRequiredView(source, R.id.test_sendVoice, "field 'fTestSendVoice' and method 'onViewClicked'");
        target.fTestSendVoice = Utils.castView(view, R.id.test_sendVoice, "field 'fTestSendVoice'", TextView.class);
        viewTestSendVoice = view;
        // The debouncing listener ignores repeat clicks until the main thread has handled the
        // previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views share this handler, so it must tell them apart by the
                // clicked view p0, typically by its id.
                target.onViewClicked(p0);
            }
        });
        target.fEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'fEditPassword'", ClearAbleEditText.class);
        target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
        target.fCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'fCbAgreement'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'fTvAgreement' and method 'onViewClicked'");
        target.fTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'fTvAgreement'", TextView.class);
        viewTvAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_online_service, "field 'fLayoutOnlineService' and method 'onViewClicked'");
        target.fLayoutOnlineService = Utils.castView(view, R.id.layout_online_service, "field 'fLayoutOnlineService'", LinearLayout.class);
        viewLayoutOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The root is bound only as a field and gets no click listener.
        target.fRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'fRoot'", ScrollRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "field 'tv_privacy_protocol' and method 'onViewClicked'");
        target.tv_privacy_protocol = Utils.castView(view, R.id.tv_privacy_protocol, "field 'tv_privacy_protocol'", TextView.class);
        viewTvPrivacyProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a click listener, unlike the agreement and privacy text views above.
        target.tv_no_agreement = Utils.findRequiredViewAsType(source, R.id.tv_no_agreement, "field 'tv_no_agreement'", TextView.class);
    }

    /**
     * Subclasses that override this must call it, so these fields and listeners still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterDialogFragment target = this.target;
        // Rejects a second call; without it the saved view references below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer holds the fragment.
        this.target = null;

        target.fEditMobile = null;
        target.fEditCode = null;
        target.fTestSendVoice = null;
        target.fEditPassword = null;
        target.mCheckBoxTextViewHideShow = null;
        target.fCbAgreement = null;
        target.fTvAgreement = null;
        target.fLayoutOnlineService = null;
        target.fRoot = null;
        target.mBtnNext = null;
        target.tv_privacy_protocol = null;
        target.tv_no_agreement = null;

        // Listeners are removed through the saved references because the target's fields were just
        // nulled; left attached, each anonymous listener would keep the fragment reachable from
        // its view.
        viewTestSendVoice.setOnClickListener(null);
        viewTestSendVoice = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewLayoutOnlineService.setOnClickListener(null);
        viewLayoutOnlineService = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewTvPrivacyProtocol.setOnClickListener(null);
        viewTvPrivacyProtocol = null;
    }
}
