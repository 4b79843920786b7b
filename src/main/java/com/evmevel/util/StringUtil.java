/*
 * Static, stateless helpers for checking strings, validating email format, joining and splitting
 * comma lists, and shortening or formatting user names.
 */
package com.evmevel.util;

import com.evmevel.model.User;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class StringUtil {
    /** Return true if the string is null or has a length of 0.
     */
    public static boolean isNullOrEmpty(String str) {
        return null == str || 0 == str.length();
    }

    /** Return true if the string is null or holds only white space.
     */
    public static boolean isBlank(String str) {
        return null == str || 0 == str.trim().length();
    }

    /** Return true if the string is made of digits only, and holds at least one.
     */
    public static boolean isNumeric(String str) {
        return !isNullOrEmpty(str) && str.matches("[0-9]+");
    }

    public static boolean isValidEmail( String email ) {
        return email.matches("^([\\w-\\.]+@([\\w-]+\\.)+[\\w-]{2,4})$");
    }

    /**
     * ("a", "") gives "a", ("a", "b") gives "a, b", and two empty inputs give "".
     */
    public static String joinNonEmpty(String str1, String str2) {
        boolean hasStr1 = !isNullOrEmpty(str1);
        boolean hasStr2 = !isNullOrEmpty(str2);

        String output = "";
        if ( hasStr1 ) {
            output += str1;
        }
        if ( hasStr1 && hasStr2 ) {
            output += ", ";
        }
        if ( hasStr2 ) {
            output += str2;
        }
        return output;
    }

    /**
     * A one-word name returns "". Otherwise the shorter part stays whole and the other side grows
     * one character per pass until the result reaches len; e.g. "Al Bundy" with len 8 gives
     * "Al...y", "Al...dy", then "Al...ndy". The do-while runs at least once, so the result can
     * exceed len.
     */
    public static String abbreviateName(String name, int len) {

        String[] name_parts = name.split(" ");

        int firstname_len = name_parts[0].length();
        int lastname_len = name_parts[name_parts.length-1].length();


        String ret = "";
        String first = "";
        // the name has a last and a first name
        if ( 1 < name_parts.length ) {
            if ( lastname_len  >= firstname_len ) {
                int i = name.length() - 1;
                do {
                    ret = name_parts[0] + "..." + name.substring(i,name.length());
                    i--;
                }while (ret.length() < len);
            } else {
                int i = 0;
                do {
                    first += name.charAt(i);
                    ret = first + "..." + name_parts[name_parts.length-1] ;
                    i++;
                } while (ret.length() < len);
            }
        }

        return ret;
    }

    /**
     * Split the string into a set by commas
     */
    public static Collection splitToSet(String str)
    {
        Collection set = new HashSet();
        if ( StringUtil.isNullOrEmpty(str) ) {
            // Nothing to do
        } else {
            // Parts are not trimmed and duplicates collapse: "a, b,a" gives {"a", " b"}.
            String[] values = str.split(",");
            for ( String value : values ) {
                set.add(value);
            }
        }
        return set;
    }
    
    /**
     * Order follows the collection's iterator; the trailing comma is cut off, and an empty
     * collection gives "".
     */
    public static String joinWithComma(Collection set){
        String out = "";
        if (set.size() >= 1) {
            Iterator iter = set.iterator();
            while(iter.hasNext()){
                out += (String)iter.next() + ",";
            }
            out = out.substring(0, out.length()-1);
        }
        return out;
    }

    /**
     * Missing names become empty: first "Ann" with no last name gives "Ann .", both present give
     * "Ann Lee.".
     */
    public static String formatFullName(User user) {
        if ( null == user ) {
            return "";
        }

        String u1 = "";
        if ( null != user.getFirstName() ) {
            u1 = user.getFirstName();
        }
        u1 += " ";
        if ( null != user.getLastName() ) {
            u1 += user.getLastName();
        }
        u1 += ".";
        return u1;
    }
}
