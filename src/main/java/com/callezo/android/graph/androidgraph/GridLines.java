package com.callezo.android.graph.androidgraph;

/**
 * Evenly spaced grid lines across an axis, with one at each edge: 6 lines make 5 divisions.
 * Fewer than 2 are taken as 2.
 */
public class GridLines
    {
    private volatile int numberOfGridLines;
    private final Runnable changeListener;

    GridLines(int numberOfGridLines, Runnable changeListener)
        {
        this.numberOfGridLines = Math.max(2, numberOfGridLines);
        this.changeListener = changeListener;
        }

    public void setNumberOfGridLines(int numberOfGridLines)
        {
        this.numberOfGridLines = Math.max(2, numberOfGridLines);
        changeListener.run();
        }

    public int getNumberOfGridLines()
        {
        return numberOfGridLines;
        }
    }
