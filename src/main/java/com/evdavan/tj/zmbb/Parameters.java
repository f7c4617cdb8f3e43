package com.evdavan.tj.zmbb;

import java.util.Map;
import java.util.Set;

/**
 * The query parameters of a link, by name (see UrlUtils.getParamsFromUrl).
 */
public class Parameters {

    private final Map<String, String> mParams;

    Parameters(Map<String, String> params) {
        mParams = params;
    }

    /**
     * The decoded value, or null when the link has no such parameter.
     */
    public String getParameter(String name) {
        return mParams.get(name);
    }

    /**
     * The names in the order they appear in the link.
     */
    public Set<String> getParameterNames() {
        return mParams.keySet();
    }
}
