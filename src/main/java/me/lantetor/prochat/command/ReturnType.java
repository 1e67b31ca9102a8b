/*
 * Outcome a command reports; only WRONG_SYNTAX makes the controller print usage.
 */
package me.lantetor.prochat.command;

public enum ReturnType {
    SUCCESS,
    WRONG_SYNTAX,
    FAILURE
}
