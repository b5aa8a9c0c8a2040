/*
 * Exposes two target classes' canonical names as static fields for Java callers.
 */
package app.names

import targets.FirstTarget
import targets.SecondTarget

object ClassNames {
    /**
     * The cast throws when canonicalName is null.
     */
    @JvmField
    val firstClassName = FirstTarget::class.java.canonicalName as String

    @JvmField
    val secondClassName = SecondTarget::class.java.canonicalName as String
}
