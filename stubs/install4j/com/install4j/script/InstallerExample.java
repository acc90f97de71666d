// Example that does the installer's part for the installer scripts in 012_script (install4j can't
// be had): it builds an installer context, with a response file set or not and attended or not,
// calls each script's evaluate as the installer would and prints what each returns.
package com.install4j.script;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;

import java.util.HashMap;
import java.util.Map;

public class InstallerExample {

    private static class Context implements InstallerContext {
        private final Map<String, Object> itsVariables = new HashMap<>();
        private final boolean itsUnattended;

        Context(String responseFile, boolean unattended) {
            if (responseFile != null)
                itsVariables.put("sys.responseFile", responseFile);
            itsUnattended = unattended;
        }

        public Object getVariable(String variableName) {
            return itsVariables.get(variableName);
        }

        public boolean isUnattended() {
            return itsUnattended;
        }
    }

    public static void main(String[] args) throws Exception {
        InstallAction action = new InstallAction() {};
        for (String responseFile : new String[] {null, "response.varfile"}) {
            for (boolean unattended : new boolean[] {false, true}) {
                Object[] arguments = {new Context(responseFile, unattended), action};
                System.out.println("response file " + (responseFile == null ? "not set" : responseFile)
                        + ", " + (unattended ? "unattended" : "attended") + ": "
                        + "I4jScript_Internal_6 (no response file) = " + new I4jScript_Internal_6().evaluate(arguments)
                        + ", I4jScript_Internal_7 (not unattended) = " + new I4jScript_Internal_7().evaluate(arguments));
            }
        }
        // The heap options depend only on the machine's physical memory.
        Object[] arguments = {new Context(null, false), action};
        System.out.println("I4jScript_Internal_8 (max heap) = " + new I4jScript_Internal_8().evaluate(arguments));
        System.out.println("I4jScript_Internal_9 (initial heap) = " + new I4jScript_Internal_9().evaluate(arguments));
    }

}
