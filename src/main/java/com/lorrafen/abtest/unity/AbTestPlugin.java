/*
 * Static entry points that let a Unity game work with A/B test groups held by the AbTestManager
 * singleton. AbTestInit reads JSON init params, may replace gameObjectName, and sends every group
 * emission to AbTestEventSender. ApplyAbGroup records a group only for a test that has none yet.
 * GetAbTestGroup makes the calling thread wait for the manager's observable.
 */
package com.lorrafen.abtest.unity;

import abtest.AbTestManager;
import app.abtest.events.AbTestEventSender;
import e.a.f.module.AbTestModule;
import zendesk.bridge.JsonWrapper;

import java.util.logging.Level;

import io.reactivex.Observable;
import io.reactivex.internal.observers.BlockingFirstObserver;

import kotlin.jvm.internal.Intrinsics;

public final class AbTestPlugin {
    /**
     * Name of the Unity object that receives events; the default stays when the init params have
     * no "unityObject".
     */
    public static String gameObjectName = "UnityAbTestPlugin";

    public static void AbTestInit(String paramsJson) {
        // Malformed JSON throws, carrying the "couldn't parse init params" message.
        JsonWrapper params = JsonWrapper.fromStringOrThrow(paramsJson, "couldn't parse init params");
        if (params.hasValue("unityObject")) {
            gameObjectName = params.getString("unityObject");
        }
        if (params.hasValue("logs")) {
            Level level = params.getBoolean("logs") ? Level.ALL : Level.OFF;
            AbTestModule module = AbTestModule.INSTANCE;
        }
        // The subscription is not stored, so each call to AbTestInit adds another one that cannot
        // be cancelled from this class.
        AbTestManager.getInstance().getPrefs().observeAllGroups().doOnNext(AbTestEventSender.INSTANCE).subscribe();
    }

    public static void ApplyAbGroup(String testName, String groupName) {
        AbTestManager instance = AbTestManager.getInstance();
        Intrinsics.checkNotNullParameter(testName, "testName");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        AbTestModule module = AbTestModule.INSTANCE;
        // The first assignment wins: if the test already has a current group, the call changes
        // nothing and saves nothing.
        if (!instance.getCurrentGroups().containsKey(testName)) {
            instance.getCurrentGroups().put(testName, groupName);
            // Both maps are saved right after they are updated; applied groups are stored under
            // "applied_ab_groups" with the flag true.
            instance.getPrefs().saveCurrentGroups(instance.getCurrentGroups());
            instance.getAppliedGroups().put(testName, groupName);
            instance.getPrefs().saveGroups("applied_ab_groups", instance.getAppliedGroups(), true);
        }
    }

    // Blocks until a group is available; an empty string stands for no group
    public static String GetAbTestGroup(String testName) {
        Observable observeTestGroup = AbTestManager.getInstance().observeTestGroup(testName);
        BlockingFirstObserver observer = new BlockingFirstObserver();
        // blockingGet waits for the first emission, so calling this on Unity's main thread stalls
        // the game until a group arrives.
        observeTestGroup.subscribe(observer);
        Object group = observer.blockingGet();
        return (String) (group == null ? "" : group);
    }

    public static String GetModuleVersion() {
        return "3.10.1";
    }

    private AbTestPlugin() {
    }
}
