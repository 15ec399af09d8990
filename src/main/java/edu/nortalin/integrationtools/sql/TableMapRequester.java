/*
 * Declares one lookup that yields a raw Map for a source table name.
 */
package edu.nortalin.integrationtools.sql;

import java.util.Map;

public interface TableMapRequester
{
      /**
       * The raw Map type gives callers Object keys and values to cast.
       */
      public Map getMap(String sourceTableName);
}
