package com.evmevel.view.panel;

/**
 * Set on a DatePicker by the screen that shows it, for what follows the date's last field, the
 * year.
 */
public interface AfterYearDelegate {
}
