// Stand-in for the workflow engine: runs the nodes of a workflow file over one process context.
package com.hp.ov.activator.mwfm.component;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* Usage: WFRunner <workflow file> [name=value ...]
*
* Each line of the file is one node: its class name, then its parameters as
* name=value separated by spaces. The name=value arguments set string
* attributes of the context before the first node. The context is printed
* after the last node, one name=value a line, sorted by name.
*/
public class WFRunner
{
   public static void main(String[] args)
   {
      if (args.length == 0)
      {
         System.err.println("Usage: WFRunner <workflow file> [name=value ...]");
         System.exit(1);
      }
      try
      {
         WFProcessContext context = new WFProcessContext();
         for (int i=1;i<args.length;i++)
         {
            String[] pair = pair(args[i]);
            context.setAttribute(pair[0], pair[1]);
         }
         run(Files.readAllLines(Paths.get(args[0])), context);
         for (Map.Entry<String, Object> attribute : context.attributes.entrySet())
         {
            System.out.println(attribute.getKey() + "=" + attribute.getValue());
         }
      }
      catch (Exception e)
      {
         System.err.println(e.getMessage());
         System.exit(1);
      }
   }

   /**
   * Runs each workflow line as a node over the context, in order.
   */
   public static void run(List<String> lines, WFProcessContext context)
          throws Exception
   {
      for (String line : lines)
      {
         if (line.isBlank())
         {
            continue;
         }
         String[] words = line.trim().split("\\s+");
         HashMap<String, String> parameters = new HashMap<String, String>();
         for (int i=1;i<words.length;i++)
         {
            String[] pair = pair(words[i]);
            parameters.put(pair[0], pair[1]);
         }
         WFProcessNode node = (WFProcessNode)Class.forName(words[0])
            .getDeclaredConstructor().newInstance();
         node.init(parameters);
         node.context = context;
         node.nodeEntered();
      }
   }

   private static String[] pair(String word) throws WFException
   {
      String[] pair = word.split("=", 2);
      if (pair.length < 2)
      {
         throw new WFException("Not name=value: " + word);
      }
      return pair;
   }
}
