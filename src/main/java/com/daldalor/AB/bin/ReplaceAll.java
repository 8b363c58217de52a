package com.daldalor.AB.bin;

/**
 * Literal substring replacement with no regular expressions, used here to collapse "//" in paths.
 */
class ReplaceAll // {{{
{
  // reemplaza en where, todas las ocurrencias de what en la cadena with

  public static String replaceAll (String where, String what, String with) // {{{
  {
    int start_index = 0, end_index = 0;

    int longitud = where.length();
    int longitud1 = what.length();

    // An empty `what` makes the index 0 and, with an empty `with`, the loop runs until it passes
    // the end.
    start_index = where.indexOf(what);

    while (start_index != -1) {
      end_index = start_index + longitud1; // end index = start index + longitud del 
      // token a reemplazar
      String first_segment = where.substring(0, start_index);
      String second_segment = where.substring(end_index, longitud);
      // Este objeto me permite unir directamente multiples Strings
      StringBuffer buf = new StringBuffer(first_segment.length() + second_segment.length() + with.length());
      buf.append(first_segment).append(with).append(second_segment);
      where = buf.toString();
      longitud = where.length();

      // The search resumes at start_index+1. When `with` contains `what`, the replacement can
      // match again. Example: "///" with "//" replaced by "/" gives "/".
      start_index = where.indexOf(what, start_index+1);
    }

    return where;
  }
  // }}}


}
// }}}
