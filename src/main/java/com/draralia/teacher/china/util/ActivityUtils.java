package com.draralia.teacher.china.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started activities in the order they were created, so that they can be closed
 * together (exit), by class (finish) or down to a screen (finishUntilEquals).
 */
public class ActivityUtils {

    private static final ActivityUtils MANAGER = new ActivityUtils();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getManager() {
        return MANAGER;
    }

    public synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every activity of the class.
     */
    public synchronized void finish(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Closes the activities above the newest one of the class, which stays on top; all of them
     * when none is of the class.
     */
    public synchronized void finishUntilEquals(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return;
            }
            activities.remove(i);
            activity.finish();
        }
    }

    /**
     * Closes every activity.
     */
    public synchronized void exit() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }
}
