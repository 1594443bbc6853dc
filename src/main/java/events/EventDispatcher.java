/*
 * Holds the working state for several unrelated jobs, each with its own constructor and its own
 * subset of fields; only the Data Matrix part has real logic. For reading, the BitMatrix
 * constructor strips the border from each data region into b. E then calls D eight times per
 * codeword, and D marks every module it visits in c. The other parts only hold values: obtain
 * wraps a TypedArray that recycle must release, dispatch drops a waiting task before running it,
 * and toString renders the chained values.
 */
package events;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.datamatrix.SymbolInfo;

import ie.BitMatrix;

import intents.IntentBundlePair;

/**
 * A small helper object used in several places, each with its own constructor and fields:
 * reading the modules of a Data Matrix symbol, a themed attribute array, a "Name{values}"
 * description builder, a sink's handle and listener, a report's type and info, and a css size.
 */
public class EventDispatcher {

    // Data Matrix reading: b the data modules without the alignment patterns, c the modules
    // already read, d the symbol's size class.
    public Object b;
    /**
     * c has the same size as b and starts all clear; D sets each module it reads.
     */
    public Object c;
    /**
     * d is the SymbolInfo whose matrix size matched the symbol.
     */
    public Object d;

    // Themed attributes.
    public Object typedArray;

    // Description builder: the class name and the chain of values (head first, tail last).
    public String className;
    public IntentBundlePair head;
    /**
     * tail starts at the head, which is a sentinel: toString walks from head.next, so the head's
     * own value is never printed.
     */
    public Object tail;

    // A sink's released handle and its listener.
    public Object handle;
    public Object listener;

    // A log report's type and info.
    public Object reportType;
    public Object info;

    // Tasks waiting to be dispatched, by key (null when there are none).
    public java.util.Map tasks;

    // A css size: kind, value and unit.
    public int kind;
    public Object value;
    public Object unit;

    /** Prepares the symbol for reading: finds its size class and keeps only its data modules. */
    public EventDispatcher(BitMatrix symbol) {
        int rows = symbol.b;
        int columns = symbol.a;
        SymbolInfo info = null;
        // The first entry matching both height and width wins; any other size is rejected.
        for (SymbolInfo candidate : SymbolInfo.SYMBOLS) {
            if (candidate.matrixHeight == rows && candidate.matrixWidth == columns) {
                info = candidate;
                break;
            }
        }
        if (info == null) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
        }
        this.d = info;
        // Each data region is framed by a one-module finder and timing border.
        int regionRows = rows / (info.dataHeight + 2);
        int regionColumns = columns / (info.dataWidth + 2);
        // BitMatrix takes width then height, matching data.a as the width and data.b as the height
        // below.
        BitMatrix data = new BitMatrix(regionColumns * info.dataWidth, regionRows * info.dataHeight);
        for (int regionRow = 0; regionRow < regionRows; regionRow++) {
            for (int regionColumn = 0; regionColumn < regionColumns; regionColumn++) {
                for (int i = 0; i < info.dataHeight; i++) {
                    // Example: with dataHeight 14, region row 1 and i 0, symbol row 17 is read and
                    // data row 14 is written, so border rows 16 and 31 are skipped.
                    int readRow = regionRow * (info.dataHeight + 2) + 1 + i;
                    int writeRow = regionRow * info.dataHeight + i;
                    for (int j = 0; j < info.dataWidth; j++) {
                        int readColumn = regionColumn * (info.dataWidth + 2) + 1 + j;
                        if (symbol.b(readColumn, readRow)) {
                            data.set(regionColumn * info.dataWidth + j, writeRow);
                        }
                    }
                }
            }
        }
        this.b = data;
        this.c = new BitMatrix(data.a, data.b);
    }

    public EventDispatcher(String className) {
        this.className = className;
        this.head = new IntentBundlePair(17, false);
        this.tail = head;
    }

    public EventDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    public EventDispatcher() {
    }

    /**
     * Reads one module of the data matrix; positions outside the matrix wrap round as the Data
     * Matrix placement rules say. The module is marked read.
     */
    public boolean D(int row, int column, int numRows, int numColumns) {
        // A negative row wraps to the bottom and shifts the column by 4 - ((numRows + 4) & 7);
        // with 12 rows, that shift is 4.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 7);
        }
        // A negative column wraps the same way, and both wraps can apply in one call.
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 7);
        }
        ((BitMatrix) c).set(column, row);
        // The module is marked in c whatever its value in b.
        return ((BitMatrix) b).b(column, row);
    }

    /** Reads the eight modules of the standard codeword shape whose last module is at row, column. */
    public int E(int row, int column, int numRows, int numColumns) {
        int value = 0;
        // The first offset becomes the most significant bit: a dark module at row-2, column-2
        // alone gives 128.
        int[][] offsets = {{-2, -2}, {-2, -1}, {-1, -2}, {-1, -1}, {-1, 0}, {0, -2}, {0, -1}, {0, 0}};
        for (int[] offset : offsets) {
            value <<= 1;
            if (D(row + offset[0], column + offset[1], numRows, numColumns)) {
                value |= 1;
            }
        }
        return value;
    }

    /** Runs the task for the entry and drops it from the waiting tasks. */
    public void dispatch(capture.Task2 task, java.util.Map.Entry entry) {
        // With no waiting tasks, the map is skipped and the task still runs.
        if (tasks != null) {
            tasks.remove(entry.getKey());
        }
        task.dispatch();
    }

    /** The theme's values of the attributes. */
    public static EventDispatcher obtain(Context context, AttributeSet set, int[] attrs) {
        EventDispatcher wrapper = new EventDispatcher();
        // The TypedArray must be released with recycle once it has been read.
        wrapper.typedArray = context.obtainStyledAttributes(set, attrs);
        return wrapper;
    }

    public Drawable getDrawable(int index) {
        return ((TypedArray) typedArray).getDrawable(index);
    }

    public void recycle() {
        ((TypedArray) typedArray).recycle();
    }

    /** "Name{value, value}" from the chained values. */
    @Override
    public String toString() {
        // Only the String constructor sets className; other instances print as a plain Object.
        if (className == null) {
            return super.toString();
        }
        StringBuilder builder = new StringBuilder(className).append('{');
        // The separator is empty only before the first value, which gives Name{a, b}.
        String separator = "";
        for (IntentBundlePair holder = head.next; holder != null; holder = holder.next) {
            builder.append(separator).append(holder.value);
            separator = ", ";
        }
        return builder.append('}').toString();
    }
}
