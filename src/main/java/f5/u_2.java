/*
 * Builds a preference tree from an XML parser by reflection. c skips to the first start tag,
 * builds the root group, attaches the manager to it through the non-public onAttachedToHierarchy,
 * and only then walks the nested tags with inflateChildren. inflateChildren recurses into each
 * child that is itself a group. The one AttributeSet comes from the parser, so each constructor
 * reads the attributes of the tag being parsed. Checked parse and reflection errors become
 * IllegalArgumentException.
 */
package f5;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Inflates preferences from XML: each tag names a preference class (short names are looked up in
 * androidx.preference), built with the context and the tag's attributes; groups get their nested
 * tags as children.
 */
public class u_2 {
    public final Context context;
    public final v_2 manager;

    public u_2(Context context, v_2 manager) {
        this.context = context;
        this.manager = manager;
    }

    /** The root preference of the XML, with its children. */
    public PreferenceGroup c(XmlResourceParser parser) {
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type = parser.next();
            // This skips text and comments before the first element; a document with no element
            // reaches END_DOCUMENT and fails just below.
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                type = parser.next();
            }
            if (type != XmlPullParser.START_TAG) {
                throw new IllegalArgumentException(parser.getPositionDescription() + ": No start tag found!");
            }
            // The root tag must name a PreferenceGroup, or the cast throws ClassCastException,
            // which the catch below does not wrap.
            PreferenceGroup root = (PreferenceGroup) create(parser.getName(), attrs);
            // The root takes the manager before its children, which take their ids from it.
            Method attach = Preference.class.getDeclaredMethod("onAttachedToHierarchy", PreferenceManager.class);
            attach.setAccessible(true);
            attach.invoke(root, this.manager);
            inflateChildren(parser, root, attrs);
            return root;
        } catch (XmlPullParserException | IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot inflate preferences", e);
        }
    }

    private void inflateChildren(XmlResourceParser parser, PreferenceGroup parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        // This is the depth of the group's own tag; an END_TAG deeper than it closes a child, so
        // with the group at depth 1, a child's end at depth 2 keeps looping and the end at depth 1
        // stops.
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            Preference preference = create(parser.getName(), attrs);
            // The child joins its parent before any of its own children are inflated.
            parent.addPreference(preference);
            if (preference instanceof PreferenceGroup) {
                // The recursive call consumes the tags up to this group's end tag, so this loop
                // carries on after it; tags nested in a non-group preference are added to the
                // current parent instead.
                inflateChildren(parser, (PreferenceGroup) preference, attrs);
            }
        }
    }

    private Preference create(String name, AttributeSet attrs) {
        // A name without a dot gets the package prefix, so "XPreference" becomes
        // "androidx.preference.XPreference", while a dotted name is used as it stands.
        String className = name.indexOf('.') >= 0 ? name : "androidx.preference." + name;
        try {
            // The class needs a public constructor taking (Context, AttributeSet).
            return (Preference) Class.forName(className).getConstructor(Context.class, AttributeSet.class).newInstance(this.context, attrs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create preference " + name, e);
        }
    }
}
