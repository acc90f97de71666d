/*
 * Builds a JVM initial-heap option set to half of a maximum heap computed the same way as the -Xmx
 * value, and returns it wrapped as the Script result.
 */
package com.install4j.script;

import com.install4j.api.SystemInfo;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_9 extends com.install4j.runtime.installer.helper.Script {

    private static final long serialVersionUID = 1L;

    private Object eval(final com.install4j.api.context.InstallerContext context, final com.install4j.api.actions.InstallAction action) throws Exception {
        // Takes half of physical memory in MB, capped at 1024, so 8 GiB yields 1024.
        long xmx = Math.round(Math.min((Math.round(SystemInfo.getPhysicalMemory() * 0.5 / 1024 / 1024)), 1024));
        // Math.round rounds halves up: 1024 gives "-Xms512m", and an odd 511 gives 255.5, rounded
        // to 256.
        return "-Xms" + Math.round(xmx * 0.5) + "m";
    }

    @Override
    protected Object evaluate(Object[] oo) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext) oo[0], (com.install4j.api.actions.InstallAction) oo[1])
        );
    }

}
