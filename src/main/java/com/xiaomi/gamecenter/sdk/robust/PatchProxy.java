package com.xiaomi.gamecenter.sdk.robust;

/**
 * Entry point at the top of every patchable method. With no patch installed, or one that does not
 * take the method, the result's a is false and the method runs its own body.
 */
public class PatchProxy {
    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupport(methodNumber, target, args)) {
            result.a = true;
            result.b = redirect.accessDispatch(methodNumber, target, args);
        }
        return result;
    }
}
