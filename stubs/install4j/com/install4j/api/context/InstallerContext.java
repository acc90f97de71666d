// Stand-in for install4j's com.install4j.api.context.InstallerContext (install4j can't be had),
// written from what the installer scripts in 012_script call: getVariable and isUnattended.
package com.install4j.api.context;

public interface InstallerContext {

    // The value of an installer variable (such as "sys.responseFile"), or null when it is unset.
    Object getVariable(String variableName);

    // True when the installer runs without user interaction.
    boolean isUnattended();

}
