package instruction

/**
 * What an instruction pager (InstructionLayout) asks of its screen: how many instruction pages
 * there are, to show the page at an index, and that the last one was passed.
 */
interface InstructionCallback {
    fun instructionCount(): Int

    fun instruction(index: Int)

    fun finish()
}
