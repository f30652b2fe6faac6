/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the UI controller type handed to error callbacks.
 */
package com.just.agentweb;

public abstract class AbsAgentWebUIController {
}
