/*
 * Immutable outcome of a reload run. success leaves failedStep and errorMessage empty and error
 * null. failed requires a non-null error and uses the exception's simple class name, such as
 * "IllegalStateException", when its message is null or blank. Both factories store a copy of the
 * completed list, so later changes to the caller's list do not show through.
 */
package me.norrerio.foOrders.libs.core.reload;

import java.util.List;
import java.util.Objects;

public record FoReloadResult(
        boolean successful,
        List<String> completedSteps,
        String failedStep,
        String errorMessage,
        Throwable error) {
    public static FoReloadResult success(List<String> completedSteps) {
        return new FoReloadResult(true, List.copyOf(completedSteps), "", "", null);
    }

    public static FoReloadResult failed(List<String> completedSteps, String failedStep, Throwable error) {
        Throwable safeError = Objects.requireNonNull(error, "error");
        String message = safeError.getMessage();

        if (message == null || message.isBlank()) {
            message = safeError.getClass().getSimpleName();
        }

        return new FoReloadResult(false, List.copyOf(completedSteps), failedStep, message, safeError);
    }
}
