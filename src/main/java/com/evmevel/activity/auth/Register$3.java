package com.evmevel.activity.auth;

import com.evmevel.view.panel.PanelListener;

/**
 * Holds the Register reference but overrides no PanelListener methods.
 */
class Register$3
    implements PanelListener
{

    final Register register;

    Register$3(Register register)
    {
        this.register = register;
    }
}
