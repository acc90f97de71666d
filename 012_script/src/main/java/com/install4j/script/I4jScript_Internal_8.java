/*
 * Builds a JVM maximum-heap option string from the machine's physical memory and returns it
 * through PrimitiveWrapper as the Script result.
 */
package com.install4j.script;

import com.install4j.api.SystemInfo;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_8 extends com.install4j.runtime.installer.helper.Script {

    private static final long serialVersionUID = 1L;

    /**
     * Converts bytes to MB by dividing by 1024 twice after halving: 8 GiB gives 4096, capped to
     * "-Xmx1024m", while 1 GiB gives "-Xmx512m".
     */
    private Object eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
        // half of the physical memory in MB, capped at 1024
        return "-Xmx" + Math.min((Math.round(SystemInfo.getPhysicalMemory() * 0.5 / 1024 / 1024)), 1024) + "m";
    }

    @Override
    protected Object evaluate(Object[] oo) throws Exception {
        return PrimitiveWrapper.wrap(
                eval((com.install4j.api.context.InstallerContext) oo[0], (com.install4j.api.actions.InstallAction) oo[1])
        );
    }

}
