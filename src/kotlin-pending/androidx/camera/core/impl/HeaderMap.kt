/*
 * Keeps header names and values in one flat list, each name at an even index with its value in the
 * next slot, and turns that list into an immutable Headers through build. Adding goes through
 * HeaderUtils.addLenient: addHeader and set first validate the name and value, and set also calls
 * removeAll so the new value replaces earlier ones. The same list is also read as components or as
 * transcoder entries by the type and transcoder lookups, so what a caller stores decides which
 * methods can be used on a given instance.
 */
package androidx.camera.core.impl

import http.Headers
import kotlin.text.NameComparison
import progression.IntProgressions
import app.parcel2.HeaderUtils
import transcode.IdentityTranscoder
import transcode.Transcoder
import transcode.TranscoderEntry

class HeaderMap {
    @JvmField
    val headers: ArrayList<Any?>

    /**
     * The mode only sets the starting capacity: 3 reserves room for 20 elements, which is ten
     * name/value pairs, and any other value uses the default list.
     */
    constructor(mode: Int) {
        when (mode) {
            2 -> headers = ArrayList()
            3 -> headers = ArrayList(20)
            else -> headers = ArrayList()
        }
    }

    /**
     * The given list is copied, so later changes to it do not reach this map; the copy must
     * already hold names and values alternately for get and removeAll to pair them correctly.
     */
    constructor(list: List<*>) {
        headers = ArrayList(list)
    }

    fun addHeader(name: String, value: String) {
        HeaderUtils.checkName(name)
        HeaderUtils.checkValue(value, name)
        HeaderUtils.addLenient(this, name, value)
    }

    fun parseLine(line: String) {
        // The search starts at index 1, so a leading colon is never the separator: for ":path:x"
        // the colon at index 5 splits name ":path" from value "x".
        val colon = line.indexOf(':', 1)
        if (colon != -1) {
            val name = line.substring(0, colon)
            val value = line.substring(colon + 1)
            appendPair(name, value)
            return
        }
        // Reached only when there is no colon after index 0, so ":x" keeps an empty name and the
        // value "x"; the line must be non-empty because its first character is read here.
        if (line[0] == ':') {
            val value = line.substring(1)
            appendPair("", value)
            return
        }
        // With no colon at all, the whole line becomes the value under an empty name.
        appendPair("", line)
    }

    /**
     * Unlike addHeader, this skips the name and value checks.
     */
    fun appendPair(name: String, value: String) {
        HeaderUtils.addLenient(this, name, value)
    }

    fun build(): Headers {
        val empty = arrayOfNulls<String>(0)
        // toArray fills a String array of the list's size, and the cast holds only when every
        // element is a String.
        val namesAndValues = headers.toArray(empty) as Array<String>
        return Headers(namesAndValues)
    }

    /**
     * Subclasses also match here, whereas findType needs the exact class.
     */
    fun containsType(type: Class<*>): Boolean {
        for (component in headers as ArrayList<Component>) {
            if (type.isAssignableFrom(component.javaClass)) {
                return true
            }
        }
        return false
    }

    fun findType(type: Class<*>): Component? {
        for (component in headers as ArrayList<Component>) {
            if (component.javaClass == type) {
                return component
            }
        }
        return null
    }

    @Synchronized
    fun getTranscoder(resourceClass: Class<*>, transcodeClass: Class<*>): Transcoder {
        // The identity transcoder is returned whenever the resource already is the target type,
        // before any entry is checked; otherwise the first entry in list order whose source
        // accepts the resource and whose output fits the target wins, and no match throws.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return IdentityTranscoder.instance
        }
        for (entry in headers as ArrayList<TranscoderEntry>) {
            if (entry.from.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.to)) {
                return entry.transcoder
            }
        }
        throw IllegalArgumentException("No transcoder registered to transcode from $resourceClass to $transcodeClass")
    }

    // Names and values are stored alternately; the last matching name wins.
    operator fun get(name: String): String? {
        val namesAndValues = headers
        // With pairs a,1,b,2,a,3 the scan starts at name index 4, matches there and returns 3;
        // names are compared with NameComparison.sameName, not equals.
        var i = namesAndValues.size - 2
        val last = IntProgressions.lastElement(i, 0, -2)
        if (last <= i) {
            while (!NameComparison.sameName(name, namesAndValues[i] as String)) {
                if (i == last) {
                    return null
                }
                i -= 2
            }
            // Moves from the matched name slot to its value slot.
            i++
            return namesAndValues[i] as String?
        }
        return null
    }

    @Synchronized
    fun getTranscodedClasses(resourceClass: Class<*>, transcodeClass: Class<*>): ArrayList<Class<*>> {
        val list = ArrayList<Class<*>>()
        // Here a resource that already fits yields only the target class; otherwise each distinct
        // output class of a matching entry is collected in list order, and no match gives an empty
        // list instead of the exception getTranscoder throws.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            list.add(transcodeClass)
            return list
        }
        for (entry in headers as ArrayList<TranscoderEntry>) {
            if (entry.from.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(entry.to) && !list.contains(entry.to)) {
                list.add(entry.to)
            }
        }
        return list
    }

    fun removeAll(name: String) {
        var i = 0
        while (true) {
            val namesAndValues = headers
            if (i >= namesAndValues.size) {
                return
            }
            if (NameComparison.sameName(name, namesAndValues[i] as String)) {
                // Removing twice at the same index drops the name and then the value that slid
                // into its place, and stepping back by 2 cancels the advance below so the pair now
                // at index i is checked next.
                namesAndValues.removeAt(i)
                namesAndValues.removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    operator fun set(name: String, value: String) {
        HeaderUtils.checkName(name)
        HeaderUtils.checkValue(value, name)
        // Existing pairs for the name are cleared first, so the new value is not left beside older
        // ones.
        removeAll(name)
        HeaderUtils.addLenient(this, name, value)
    }

    companion object {
        @JvmStatic
        fun joinTypeNames(map: HeaderMap): String {
            val list = ArrayList<String>()
            for (component in map.headers as ArrayList<Component>) {
                list.add(component.javaClass.simpleName)
            }
            val builder = StringBuilder()
            val iterator = list.iterator()
            // Names are joined with " | " between them and none after the last, and an empty list
            // yields an empty string.
            if (iterator.hasNext()) {
                while (true) {
                    builder.append(iterator.next())
                    if (!iterator.hasNext()) {
                        break
                    }
                    builder.append(" | ")
                }
            }
            return builder.toString()
        }
    }
}
