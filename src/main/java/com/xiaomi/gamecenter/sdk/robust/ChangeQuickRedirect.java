package com.xiaomi.gamecenter.sdk.robust;

/**
 * An installed hot-fix patch, set on a class's static changeQuickRedirect field.
 */
public interface ChangeQuickRedirect {
    /**
     * Whether the patch replaces the method with this number, for this call.
     */
    boolean isSupport(int methodNumber, Object target, Object[] args);

    /**
     * Runs the patch in place of the method; its return value becomes the method's result.
     */
    Object accessDispatch(int methodNumber, Object target, Object[] args);
}
