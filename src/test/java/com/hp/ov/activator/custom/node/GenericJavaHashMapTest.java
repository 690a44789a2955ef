/*
 * Checks a hash-map workflow node by running it through WFRunner over one shared process context
 * and then reading attributes back. Each test writes node lines whose parameters are either
 * constant:literal values or the names of context attributes. Several lines in one run call
 * execute in order over the same context, so a map stored by one line can be used by the next. Bad
 * parameters are checked by the exact exception class and message.
 */
package com.hp.ov.activator.custom.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.hp.ov.activator.mwfm.component.WFConfigException;
import com.hp.ov.activator.mwfm.component.WFException;
import com.hp.ov.activator.mwfm.component.WFProcessContext;
import com.hp.ov.activator.mwfm.component.WFRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;

public class GenericJavaHashMapTest
{
   // Puts a=1 and b=2 into the map m.
   private static final String PUT_A_B = "hpsa_context=m operation=constant:put"
      + " key0=constant:a value0=constant:1 key1=constant:b value1=constant:2 result0=m";

   /**
    * JUnit makes a new instance for each test method, so every test starts with an empty context;
    * it is kept across all run calls within one test.
    */
   private WFProcessContext context = new WFProcessContext();

   // Runs each parameter line as a GenericJavaHashMap node over the context.
   private void run(String... nodes) throws Exception
   {
      List<String> lines = new ArrayList<String>();
      for (String node : nodes)
      {
         // Gives the line format WFRunner parses: the class name, then name=value words split on
         // whitespace and on the first '='.
         lines.add(GenericJavaHashMap.class.getName() + " " + node);
      }
      WFRunner.run(lines, context);
   }

   private void assertFails(Class<?> type, String message, String node)
   {
      try
      {
         run(node);
         fail("no exception");
      }
      catch (Exception e)
      {
         // The class is compared exactly, so a subclass of the expected exception fails. The
         // AssertionError from fail is not an Exception, so it passes through this catch.
         assertEquals(type, e.getClass());
         assertEquals(message, e.getMessage());
      }
   }

   @Test
   public void testInitNamesMissingMandatoryParameter()
   {
      assertFails(WFConfigException.class, "hpsa_context is a mandatory parameter",
         "operation=constant:new result0=m");
      assertFails(WFConfigException.class, "operation is a mandatory parameter",
         "hpsa_context=m result0=m");
   }

   @Test
   public void testInitStopsCollectingAtGapInNumbering() throws Exception
   {
      // There is no key1, so the expected value 1 comes from key0 alone; key2 is not paired with a
      // result.
      run(PUT_A_B, "hpsa_context=m operation=constant:get key0=constant:a key2=constant:b result0=r");
      assertEquals("1", context.getAttribute("r"));
   }

   @Test
   public void testNewStoresEmptyMapUnderResult0() throws Exception
   {
      run("hpsa_context=x operation=constant:new result0=m");
      assertEquals(new HashMap<Object, Object>(), context.getAttribute("m"));
   }

   @Test
   public void testPutCreatesMapAndTakesValueFromAttribute() throws Exception
   {
      context.setAttribute("user", "alice");
      run("hpsa_context=m operation=constant:put key0=constant:a value0=constant:1"
         + " key1=constant:b value1=user result0=m");
      HashMap<Object, Object> expected = new HashMap<Object, Object>();
      expected.put("a", "1");
      expected.put("b", "alice");
      assertEquals(expected, context.getAttribute("m"));
   }

   @Test
   public void testGetStoresValueOfEachKey() throws Exception
   {
      run(PUT_A_B, "hpsa_context=m operation=constant:get key0=constant:b key1=constant:z"
         + " result0=r0 result1=r1");
      assertEquals("2", context.getAttribute("r0"));
      // z was never put into the map, so its result attribute is null.
      assertNull(context.getAttribute("r1"));
   }

   @Test
   public void testRemoveStoresRemovedValue() throws Exception
   {
      run(PUT_A_B, "hpsa_context=m operation=constant:remove key0=constant:a result0=r");
      assertEquals("1", context.getAttribute("r"));
      // After removing a, only b is left in m.
      assertEquals(1, ((HashMap)context.getAttribute("m")).size());
   }

   @Test
   public void testContainsStoresBoolean() throws Exception
   {
      run(PUT_A_B, "hpsa_context=m operation=constant:contains key0=constant:a key1=constant:z"
         + " result0=r0 result1=r1");
      assertEquals(Boolean.TRUE, context.getAttribute("r0"));
      assertEquals(Boolean.FALSE, context.getAttribute("r1"));
   }

   @Test
   public void testSizeStoresInteger() throws Exception
   {
      run(PUT_A_B, "hpsa_context=m operation=constant:size result0=n");
      assertEquals(Integer.valueOf(2), context.getAttribute("n"));
   }

   @Test
   public void testOperationAndKeyFromAttributes() throws Exception
   {
      context.setAttribute("op", "get");
      context.setAttribute("k", "b");
      // Values without the constant: prefix are read as attribute names, so the operation is get
      // and the key is b.
      run(PUT_A_B, "hpsa_context=m operation=op key0=k result0=r");
      assertEquals("2", context.getAttribute("r"));
   }

   @Test
   public void testCountMismatchFailsWithMapUntouched() throws Exception
   {
      run(PUT_A_B);
      // Two keys but only one result is an error. The final size check shows that neither failed
      // line changed m.
      assertFails(WFException.class, "Error, exist a more elements between keys and result",
         "hpsa_context=m operation=constant:remove key0=constant:a key1=constant:b result0=r");
      assertFails(WFException.class, "Error, exist a more elements between keys and values",
         "hpsa_context=m operation=constant:put key0=constant:c key1=constant:d value0=constant:3"
         + " result0=m");
      assertEquals(2, ((HashMap)context.getAttribute("m")).size());
   }
}
