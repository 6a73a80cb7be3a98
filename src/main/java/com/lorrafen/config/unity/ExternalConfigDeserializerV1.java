package com.lorrafen.config.unity;

import e.l.e.f;
import e.l.e.g;
import e.l.e.h;
import e.l.e.k;
import e.l.e.l;

import java.lang.reflect.Type;

/**
 * Reads one entry of the config's "extended_params" object as a string.
 */
public class ExternalConfigDeserializerV1 implements g {

    private static final String KEY_EXTENDED_PARAMS = "extended_params";

    public final String extendedParamKey;

    public ExternalConfigDeserializerV1(String extendedParamKey) {
        this.extendedParamKey = extendedParamKey;
    }

    @Override
    public Object a(h json, Type typeOfT, f context) throws l {
        return readExtendedParam(json);
    }

    public String readExtendedParam(h json) throws l {
        if (!json.j().C(KEY_EXTENDED_PARAMS)) {
            return "";
        }

        k extendedParamsJson = json.j().A(KEY_EXTENDED_PARAMS);
        if (!extendedParamsJson.C(extendedParamKey)) {
            return "";
        }

        return extendedParamsJson.x(extendedParamKey).p();
    }
}
