// Stand-in for install4j's com.install4j.api.actions.InstallAction (install4j can't be had).
// The installer scripts in 012_script only receive an action and call none of its members.
package com.install4j.api.actions;

public interface InstallAction {
}
