/*
 * Holds request parameters as an ordered list of name/value pairs that may repeat a name. Lookups
 * scan the list for the first matching name. Values can be added raw, URL-encoded one at a time or
 * all at once, copied from a JSON object, or parsed from a delimited string. The result can be
 * read back as a query-style string, a slash path or a name-sorted map. put and setValue update
 * the first pair with that name and append only when none exists, while add always appends, so
 * which one a caller mixes in decides whether duplicates appear.
 */
package com.garrilix.yundong.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValueList extends ArrayList<NameValue>
{
    private static final long serialVersionUID = -6631846409206270206L;

    /**
     * Always appends, even when the name is already present; later lookups through findNV then see
     * only the first pair with that name.
     */
    public void add(String name, String value)
    {
        add(new NameValue(name, value));
    }

    /**
     * Removes only the first pair named key. When none matches, findNV gives null and
     * ArrayList.remove(null) looks for a null element, so the list normally stays unchanged.
     */
    public void remove(String key)
    {
        NameValue found = findNV(key);
        super.remove(found);
    }

    public void addEncrypt(String name,String value){
        try{
            add(name,null);
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    public void addUrlEncode(String name,String value)
    {
        try {
           // URLEncoder turns spaces into '+' and other reserved bytes into %XX of their UTF-8
           // form, e.g. "a b&c" becomes "a+b%26c".
           String encodeValue = URLEncoder.encode(value, "utf-8");
            add(new NameValue(name, encodeValue));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Encodes values in place, so a second call encodes them again: "a+b%26c" becomes
     * "a%2Bb%2526c". Call it once, and not on values already added with addUrlEncode.
     */
    public void encodeAllValues()
    {

        try {
            Iterator<NameValue> it = iterator();
            while (it.hasNext()) {
                NameValue item = it.next();
                // Pairs with a null value are skipped because URLEncoder cannot encode null.
                if(item.value == null || item.name == null){
                    continue;
                }
                String encoded = URLEncoder.encode(item.value, "utf-8");
                item.value = encoded;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
    }

    public void add(String key, int value)
    {
        add(key, String.valueOf(value));
    }

    /**
     * Updates the first pair named key or appends a new one, which has the same effect as put.
     */
    public void setValue(String key, String value)
    {
        NameValue old = findNV(key);
        if (old == null) {
            add(key, value);
        } else {
            old.value = value;
        }
    }

    public void setValue(String key, long value)
    {
        setValue(key, String.valueOf(value));
    }

    public void addByJsonStr(String jsonStr)
    {
        try {
            JSONObject json = new JSONObject(jsonStr);
            addByJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every key of the object. A key whose getString fails is printed and skipped, and the
     * loop goes on with the rest.
     */
    public void addByJson(JSONObject json)
    {
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                String value = json.getString(key);
                add(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getValue(String name)
    {
        NameValue nv = findNV(name);
        if (nv != null) {
            return nv.value;
        }
        return null;
    }

    public void put(String name, String value)
    {
        NameValue nv = findNV(name);
        if (nv != null) {
            nv.value = value;
        } else {
            add(name, value);
        }
    }

    /**
     * Linear scan that returns the first pair whose name equals key, or null. It calls equals on
     * the stored name, so every pair in the list is assumed to have a non-null name.
     */
    NameValue findNV(String key)
    {
        Iterator<NameValue> it = iterator();
        while (it.hasNext()) {
            NameValue item = it.next();
            if (item.name.equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds a path of alternating name and value segments, e.g. [(a,1),(b,2)] gives "/a/1/b/2".
     * Values are appended as stored, and a null value prints as "null".
     */
    public String toGetBodyK()
    {
        if (this.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<NameValue> it = iterator();
        while (it.hasNext()) {
            NameValue item = it.next();
            sb.append("/");
            sb.append(item.name);
            sb.append("/");
            sb.append(item.value);
        }
        return sb.toString();
    }

    public String toUrlGetParams()
    {
        // Gives the same text as toString, so values appear as stored and are encoded only if
        // encodeAllValues or addUrlEncode was used.
        return toString();
    }

    public void putRunEvent(String... values)
    {

    }

    /**
     * 将键值对的List 转化为字符串，用&分割
     */
    public String toString()
    {
        // The empty case returns early so that the trim below always has a '&' to remove.
        if (this.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<NameValue> it = iterator();
        while (it.hasNext()) {
            NameValue item = it.next();
            sb.append(item.name);
            sb.append("=");
            sb.append(item.value);
            sb.append("&");
        }
        // [(a,1),(b,2)] first builds "a=1&b=2&", and cutting the last character leaves "a=1&b=2".
        sb.setLength(sb.length() - 1);
        return sb.toString();
    }

    public void fromStr(String str, String separator, String connector)
    {
        // String.split reads separator as a regular expression, so "|" or "." must be escaped by
        // the caller. Trailing empty pieces are dropped, e.g. fromStr("a=1&b&", "&", "=") adds
        // (a,1) and (b,null).
        String params[] = str.split(separator);
        for (String itemStr : params) {
            int index = itemStr.indexOf(connector);
            if (index < 0) {
                add(itemStr, null);
                continue;
            }
            String key = itemStr.substring(0, index);
            // Only the first connector splits the piece, so "k=v=w" gives key "k" and value "v=w".
            String value = itemStr.substring(index + connector.length());
            add(key, value);
        }
    }

    /**
     * The TreeMap sorts entries by name, and for a repeated name the last pair's value wins.
     */
    public Map<String, String> toMap()
    {
        TreeMap<String, String> ret = new TreeMap<>();
        Iterator<NameValue> it = iterator();
        while (it.hasNext()) {
            NameValue item = it.next();
            ret.put(item.name, item.value);
        }
        return ret;
    }
}
