// Stand-in for Unity's UnityPlayer (the Unity engine is not rebuilt here). It holds the members
// that the plugins call; each message sent to the game is kept, so that the example and the
// tests can read what the game would have received.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** The activity that runs the game; set by the Unity activity when it is created. */
    public static Activity currentActivity;

    /** One message to the game: the receiving object, its method, the text argument and the sending thread. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String argument;
        public final Thread thread = Thread.currentThread();

        Message(String gameObject, String method, String argument) {
            this.gameObject = gameObject;
            this.method = method;
            this.argument = argument;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + argument + ")";
        }
    }

    /** Every message received so far, in the order it came. */
    public static final List<Message> messages = new ArrayList<>();

    /**
     * This only records the message; Unity delivers it to the named game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        synchronized (messages) {
            messages.add(new Message(gameObject, method, argument));
        }
    }
}
