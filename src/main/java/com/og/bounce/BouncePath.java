package com.og.bounce;

import android.graphics.PointF;

import com.engine.Kernel.Game;
import com.engine.Kernel.Renderer;
import com.og.sprite.Sprite;

import java.util.ArrayList;

/**
 * A walk path read from the vertices of a SpriteX file, cut into lanes at the break indices. A copy
 * follows one lane from its start point to its end.
 */
public class BouncePath {
    protected ArrayList points = new ArrayList();
    protected ArrayList breaks = new ArrayList();
    protected int segmentIndex = 0;
    protected int target = 0;

    public BouncePath(String name) {
        Sprite spx = Game.getSpx(name);
        if (spx != null && spx.getPoints() != null) {
            points.addAll(spx.getPoints());
        }
    }

    public BouncePath(BouncePath other) {
        points = other.points;
        breaks = other.breaks;
    }

    /** A lane starts at vertex index. */
    public void addBreak(int index) {
        breaks.add(index);
    }

    /** Closes the last lane at the end of the vertex list. */
    public void finishSegments() {
        breaks.add(points.size());
    }

    /** Picks the lane to follow and starts at its first point. */
    public void setSegmentIndex(int index) {
        segmentIndex = Math.max(0, Math.min(index, breaks.size() - 2));
        target = (Integer) breaks.get(segmentIndex);
    }

    public PointF getStartPoint() {
        return (PointF) points.get((Integer) breaks.get(segmentIndex));
    }

    public boolean isFinished() {
        return target >= (Integer) breaks.get(segmentIndex + 1);
    }

    /** The unit direction from (x, y) to the point being walked to; a reached point moves on. */
    public PointF advance(float x, float y, float speed) {
        PointF dir = new PointF(0.0f, 0.0f);
        if (isFinished())
            return dir;
        PointF to = (PointF) points.get(target);
        float dx = to.x - x;
        float dy = to.y - y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length <= speed) {
            target++;
            if (length > 0.0f)
                dir.set(dx / speed, dy / speed);
        } else {
            dir.set(dx / length, dy / length);
        }
        return dir;
    }

    /** Draws every lane, as the debug view of the map. */
    public void draw(Renderer renderer) {
        for (int i = 0; i + 1 < breaks.size(); i++) {
            for (int p = (Integer) breaks.get(i); p + 1 < (Integer) breaks.get(i + 1); p++) {
                PointF a = (PointF) points.get(p);
                PointF b = (PointF) points.get(p + 1);
                renderer.drawLine(a.x, a.y, b.x, b.y, 1.0f, new com.og.util.Color(0xFFFF0000));
            }
        }
    }
}
