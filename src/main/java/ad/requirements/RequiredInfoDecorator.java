package ad.requirements;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/** A Decorator for RequiredInfo Objects that delegates to the underlying object.
     * @param requiredInfo The assigned underlying RequiredInfo object.
     * */
public final class RequiredInfoDecorator implements RequiredInfo {
    /**
     * Every RequiredInfo call is forwarded unchanged to this object.
     */
    public final RequiredInfo requiredInfo;

    public RequiredInfoDecorator(@NotNull RequiredInfo requiredInfo) {
        Intrinsics.checkParameterIsNotNull(requiredInfo, "requiredInfo");
        this.requiredInfo = requiredInfo;
    }

    @Override
    @NotNull
    public String getName() {
        return this.requiredInfo.getName();
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.requiredInfo.getTitle();
    }
}
