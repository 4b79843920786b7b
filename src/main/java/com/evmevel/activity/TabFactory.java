/*
 * A Detachable that builds a tab fragment from arguments; MainTabHolder casts its factory to this
 * type to create fragments.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.tabs.BaseTabFragment;

public interface TabFactory extends Detachable {
    BaseTabFragment createFragment(Bundle arguments);
}
