package app.ub.bidding.config;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.config.KeyValuePersistence;
import com.smaato.sdk.ub.config.Persistence;

public final class PersistenceFactory implements ClassFactory<KeyValuePersistence> {

    public static final PersistenceFactory INSTANCE = new PersistenceFactory();

    @NonNull
    @Override
    public KeyValuePersistence get(@NonNull DiConstructor diConstructor) {
        // The name must match the "ralreNixStorage" registration in ConfigModule. Otherwise
        // this lookup does not reach SharedPreferencesFactory.
        return new Persistence(diConstructor.get("ralreNixStorage", SharedPreferences.class));
    }
}
