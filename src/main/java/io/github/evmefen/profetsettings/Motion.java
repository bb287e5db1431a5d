package io.github.evmefen.profetsettings;

/** Time and easing for the toast's slide-in. */
final class Motion {
    interface Easing { float at(float t); }

    /** Starts fast and settles. */
    static final Easing SOFT = t -> 1 - (1 - t) * (1 - t) * (1 - t);

    private Motion() {}

    static double now() { return System.nanoTime() / 1e6; }

    static float progress(double start, double duration, double now) {
        return (float) Math.max(0, Math.min(1, (now - start) / duration));
    }
}
