package engine.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole resources of the suite.
 */
public class ResourceReader
{
    /**
     * Gives the resource at path, or null, printed, where it is missing or unreadable.
     */
    public static byte[] read(String path)
    {
        // path goes to getResourceAsStream unchanged, so a name without a leading slash is looked
        // up in this class's package.
        InputStream stream = ResourceReader.class.getResourceAsStream(path);

        if (stream == null)
        {
            System.out.println("Missing resource " + path);
            return null;
        }

        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;

            // read can return fewer bytes than the buffer holds, so only count bytes are kept each
            // pass.
            while ((count = stream.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, count);
            }

            stream.close();
            return bytes.toByteArray();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
