/*
 * Entry point class of the app; all of its behaviour comes from the inherited AppEntry.
 */
package air.JSEditor;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry
{
}
