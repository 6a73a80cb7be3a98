/*
 * A DI factory that opens the application's SharedPreferences file through the Application object.
 * ConfigModule registers it under a name rather than by type alone.
 */
package app.ub.bidding.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class SharedPreferencesFactory implements ClassFactory<SharedPreferences> {

    public static final SharedPreferencesFactory INSTANCE = new SharedPreferencesFactory();

    @NonNull
    @Override
    public SharedPreferences get(@NonNull DiConstructor diConstructor) {
        // MODE_PRIVATE limits the file to this application.
        return diConstructor.get(Application.class).getSharedPreferences("com.smaato.sdk.ub.v2", Context.MODE_PRIVATE);
    }
}
