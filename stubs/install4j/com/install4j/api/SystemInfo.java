// Stand-in for install4j's com.install4j.api.SystemInfo (install4j can't be had), written from
// what the installer scripts in 012_script call: getPhysicalMemory.
package com.install4j.api;

import java.lang.management.ManagementFactory;

public class SystemInfo {

    // The machine's physical memory in bytes, as the operating system reports it.
    public static long getPhysicalMemory() {
        return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
    }

}
