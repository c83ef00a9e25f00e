package com.xiaomi.gamecenter.sdk.robust;

/**
 * What PatchProxy.a found: a is true when a patch took the call, and b then holds its result.
 */
public class PatchProxyResult {
    public boolean a;
    public Object b;
}
