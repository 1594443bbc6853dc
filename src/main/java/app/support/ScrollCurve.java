/*
 * Holds the timing of an eased auto-scroll. getValueAt gives 0 before startTime. It ramps from 0
 * to 0.5 over rampUpDuration, and once stopTime is set and reached, it rises from 1 − stopValue to
 * 1 over effectiveRampDown.
 */
package app.support;

public final class ScrollCurve {
    public int rampUpDuration;
    public int rampDownDuration;
    public float targetVelocityX;
    public float targetVelocityY;
    public long startTime;
    public long lastTime;
    public long stopTime;
    public float stopValue;
    public int effectiveRampDown;

    public final float getValueAt(long currentTime) {
        long startTime = this.startTime;
        if (currentTime < startTime) {
            return 0.0f;
        }
        long endTime = this.stopTime;
        if (endTime < 0 || currentTime < endTime) {
            return MathHelper.clamp(((float) (currentTime - startTime)) / this.rampUpDuration, 0.0f, 1.0f) * 0.5f;
        }
        float stopValue = this.stopValue;
        // With stopValue 0.5 and effectiveRampDown 200, 100 ms after stopTime gives 0.5 × 0.5 +
        // 0.5 = 0.75.
        return MathHelper.clamp(((float) (currentTime - endTime)) / this.effectiveRampDown, 0.0f, 1.0f) * stopValue + (1.0f - stopValue);
    }
}
