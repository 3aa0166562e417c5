/*
 * A plain holder: the constructor stores the two paints and the color-cycling flag in
 * package-private fields, and no method here reads them.
 */
package appcollection.djsongmixer;

import android.graphics.Paint;

/**
 * Holds the paints of a line drawn over the audio data; nothing draws it yet.
 */
public class LineRenderer {

	Paint linePaint, lineBackgroundPaint;
	boolean cycleColor;

	public LineRenderer(Paint linePaint, Paint lineBackgroundPaint, boolean cycleColor) {
		this.linePaint = linePaint;
		this.lineBackgroundPaint = lineBackgroundPaint;
		this.cycleColor = cycleColor;
	}
}
