package com.callezo.android.oscilloscope.signalpersistance;

import java.io.InputStream;
import java.io.OutputStream;

import org.simpleframework.xml.core.Persister;

/**
 * Reads and writes one Simple XML annotated type. T needs a no-argument constructor, and the
 * caller opens and closes the streams.
 */
public class XmlAccess <T>
{
    private final Class<T> typeParameterClass; //Important for parsing the file, can be accessed by this class only

    public XmlAccess(Class<T> typeParameterClass)
    {
        // Note: we need the generic type explicitly becomes type gets erased at runtime.
        this.typeParameterClass = typeParameterClass;
    }

    /**
     * Write failures reach the caller, unlike read failures.
     */
    public void writeXmlToFile(OutputStream outputStream, T objectToSave) throws Exception
    {
        Persister serializer = new Persister(); // is a Serializer interface
        serializer.write(objectToSave, outputStream);
    }

    /**
     * Any parse or I/O error is printed and swallowed, and null comes back, so callers must check
     * for null.
     */
    public T readXmlFromFile(InputStream inputStream)
    {
        T retreivedObject = null;
        try
        {
            Persister serializer = new Persister(); // is a Serializer interface

            retreivedObject = serializer.read(typeParameterClass, inputStream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return retreivedObject;
    }
}
