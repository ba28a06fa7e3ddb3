package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs 0.9's DialogAction (the library needs the old support library,
 * which no registry here serves): which button of a MaterialDialog was pressed.
 */
public enum DialogAction {
    POSITIVE,
    /**
     * There is no NEUTRAL, unlike the library's enum.
     */
    NEGATIVE
}
