/*
 * Registration result holding a token, a secret access key and a registered flag.
 */
package com.evdavan.tj.entity;

import java.io.Serializable;

public class RegisterEntity implements Serializable {
    public String secret_access_key;
    public String token;
    public boolean isregister;
}
