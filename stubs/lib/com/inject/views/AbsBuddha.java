/*
 * Stand-in for the obfuscated view-injection library the app calls as AbsBuddha, which no
 * registry serves: inject sets each View field of a holder to the view of the source whose id has
 * the field's name.
 */
package com.inject.views;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;

public final class AbsBuddha {

    private AbsBuddha() {
    }

    public static void inject(Object target, View source) {
        Context context = source.getContext();
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
            View view = id == 0 ? null : source.findViewById(id);
            if (view != null) {
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
