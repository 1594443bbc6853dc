/*
 * Builds a user model from a payload map by reflection: each declared field except user is looked
 * up in the map by the field's own name and assigned when the value found is not null. The user
 * object is not filled from the payload; getUser creates it on first call.
 */
package com.dratazo.sdk.core.users;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.dratazo.sdk.external.PSCUser;

import java.lang.reflect.Field;
import java.util.HashMap;

import user.UserImpl;

import app.notify.PscHelper;

import app.bindings.Logger2;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PSCUserModel {

    @Keep private String id;

    @Keep private String planId;
    @Keep private Boolean isWatermark;
    @Keep private String email;

    @Keep private PSCUser user;

    public PSCUserModel(HashMap payload) {

        super();

        // getDeclaredFields returns only the fields declared in this class, so inherited fields
        // are never filled from the payload.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {

            if(field.getName().equals("user")) { continue; }

            Object value = PscHelper.getMapValueByKey(field.getName(), payload);
            if (value != null) {
                try {
                    // If the value's type does not fit the field, set throws; the catch lets the
                    // loop go on with the remaining fields.
                    field.set(this, value);
                } catch (Exception e) {
                    Logger2.getLogger();
                }
            }
        }

    }

    public final String getId() {
        return id;
    }

    public final PSCUser getUser() {
        // Lazily creates a UserImpl, so callers never receive null.
        if(this.user == null) {
            this.user = new UserImpl();
        }
        return this.user;
    }
}
