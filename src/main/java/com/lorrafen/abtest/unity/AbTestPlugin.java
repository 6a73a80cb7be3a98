package com.lorrafen.abtest.unity;

import abtest.AbTestManager;
import app.sdk.abtest.events.AbGroupsConsumer;
import e.a.f.module.AbTestModule;
import zendesk.bridge.JsonWrapper;

import java.util.logging.Level;

import u.b.b0.d.d;
import u.b.m;

import w.q.c.j;

public final class AbTestPlugin {
    public static String gameObjectName = "UnityAbTestPlugin";

    public static void AbTestInit(String paramsJson) {
        // The "unityObject" key overrides which Unity object receives callbacks; absent keys leave
        // the default.
        JsonWrapper params = JsonWrapper.parse(paramsJson, "couldn't parse init params");
        if (params.hasValue("unityObject")) {
            gameObjectName = params.getString("unityObject");
        }
        if (params.hasValue("logs")) {
            Level level = params.getBoolean("logs") ? Level.ALL : Level.OFF;
            AbTestModule module = AbTestModule.INSTANCE;
        }
        // Subscribes once per init call; repeated init adds another subscriber whose handle is not
        // kept.
        AbTestManager.getInstance().prefs.observeAllGroups().m(AbGroupsConsumer.instance, u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c).F();
    }

    public static void ApplyAbGroup(String testName, String groupName) {
        AbTestManager instance = AbTestManager.getInstance();
        j.e(testName, "testName");
        j.e(groupName, "groupName");
        AbTestModule module = AbTestModule.INSTANCE;
        // The first group set for a test wins; later calls for the same test are ignored.
        if (!instance.currentGroups.containsKey(testName)) {
            instance.currentGroups.put(testName, groupName);
            // Current groups are saved before applied groups, and both maps are written whole each
            // time.
            instance.prefs.saveCurrentGroups(instance.currentGroups);
            instance.appliedGroups.put(testName, groupName);
            instance.prefs.saveGroups("applied_ab_groups", instance.appliedGroups, true);
        }
    }

    // Blocks until a group is available; an empty string stands for no group
    public static String GetAbTestGroup(String testName) {
        // Waits on the calling thread for the first emitted group.
        m observeTestGroup = AbTestManager.getInstance().observeTestGroup(testName);
        d observer = new d();
        observeTestGroup.b(observer);
        Object group = observer.b();
        return (String) (group == null ? "" : group);
    }

    public static String GetModuleVersion() {
        return "3.10.1";
    }

    private AbTestPlugin() {
    }
}
