/*
 * Holds a circular touch target: a center, a radius, scale, alpha, an enabled flag and an optional
 * integer tag, with plain getters and setters.
 */
package poly.widget.touch;

public class TouchTarget {
    public int x;
    public int y;
    public float radius;
    public float scale;
    public float alpha;
    public boolean enabled;
    public Integer tag;

    /**
     * True only when the point lies strictly inside the circle by Euclidean distance. For example,
     * with center (0,0) and radius 5, point (3,4) is at distance 5 and returns false, while (3,3)
     * returns true.
     */
    public boolean isInside(int x1, int y1) {
        return Math.sqrt((x1 - x) * (x1 - x)
                + (y1 - y) * (y1 - y)) < radius;
    }

    public float getAlpha() {
        return alpha;
    }

    public Integer getTag() {
        return tag;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getRadius() {
        return radius;
    }

    public float getScale() {
        return scale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTag(Integer tag) {
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
