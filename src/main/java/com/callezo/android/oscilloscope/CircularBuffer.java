/*
 * Fixed-size ring buffer of T. Producers append blocks with setBuffer, which wraps at the end of
 * the array and advances a write pointer. getIndex reads backwards from that pointer. toArray
 * copies the whole ring into a reused array, starting at a read pointer that callers set. Only
 * setBuffer and getIndex are synchronized.
 */
package com.callezo.android.oscilloscope;

import java.lang.reflect.Array;

@SuppressWarnings("unchecked")
public class CircularBuffer<T>
    {
    private final T[] buffer;
    /**
     * Reused by every toArray call, so a caller must copy it if it keeps the data past the next
     * call.
     */
    private final T[] returnBuffer;
    private int length = 0;
    private int writePointer = 0;
    private int readPointer = 0;

    public CircularBuffer(Class<T> c, T initialValue, int size)
        {
        // Array.newInstance with the class token gives a real T[]. Every slot starts as the same
        // initialValue reference.
        buffer = (T[]) Array.newInstance(c, size);
        returnBuffer = (T[]) Array.newInstance(c, size);

        for(int i = 0; i < size; i++)
            {
            buffer[i] = initialValue;
            }

        length = size;
        }

    public synchronized void setBuffer(T[] bufferData, int l)
        {
        // A block longer than the ring throws Error; a block of exactly the ring's length is
        // allowed.
        if(l > length)
            throw new Error("Buffer write " + l + " larger than Circular Buffer " + length);
        // Wrap example: with length 8, writePointer 6 and l 5, two items go to slots 6 and 7,
        // three go to slots 0 to 2, and writePointer ends at 3. If writePointer plus l equals
        // length exactly, the else branch leaves writePointer at length, and the next write wraps
        // after copying zero items.
        if(writePointer + l > length)
            {
            int lengthRemainingInBuffer = length - writePointer;
            System.arraycopy(bufferData, 0, buffer, writePointer, lengthRemainingInBuffer);
            writePointer = 0;
            System.arraycopy(bufferData, lengthRemainingInBuffer, buffer, writePointer, l - lengthRemainingInBuffer);
            writePointer = l - lengthRemainingInBuffer;
            }
        else
            {
            System.arraycopy(bufferData, 0, buffer, writePointer, l);
            writePointer += l;
            }
        }

    synchronized T getIndex(int i)
        {
        // i counts back from writePointer. With length 8, writePointer 2 and i 3, index is -1,
        // then 7. A single correction only covers index values from -length up to 2*length - 1.
        int index = writePointer - i;

        if(index < 0)
            {
            index = index + length;
            }
        if(index >= length)
            {
            index = index - length;
            }
        return buffer[index];
        }

    public T[] toArray()
        {
        // Rotates the ring so the slot at readPointer comes first. With length 8 and readPointer
        // 5, slots 5 to 7 are copied, then slots 0 to 4. readPointer must lie between 0 and
        // length.
        int lengthRemaining = length - readPointer;
        System.arraycopy(buffer, readPointer, returnBuffer, 0, lengthRemaining);
        System.arraycopy(buffer, 0, returnBuffer, lengthRemaining, length - lengthRemaining);
        return returnBuffer;
        }

    public int getSize()
        {
        return length;
        }

    public int getReadPointer()
        {
        return readPointer;
        }

    public void setReadPointer(int readPointer)
        {
        this.readPointer = readPointer;
        }

    public int getWritePointer()
        {
        return writePointer;
        }
    }
