package kotlin.text

public open class t_2 : s_2 {
    public constructor() : super(0)

    public constructor(ignored: Int) : super(0)

    public companion object {
        /** Returns the first [n] characters of [string], or all of it when it is shorter. */
        @JvmStatic
        public fun u(n: Int, string: String): String {
            require(n >= 0) { "Requested character count ${n} is less than zero." }
            val length = string.length
            // Clamping lets n exceed the string, so n = 10 on "abc" returns "abc".
            val endIndex = if (n > length) length else n
            return string.substring(0, endIndex)
        }
    }
}
