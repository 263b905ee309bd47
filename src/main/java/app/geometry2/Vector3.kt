package app.geometry2

// 3 values: X Y Z.
class Vector3 {
    /**
     * All components start at zero, so a new instance is the origin.
     */
    var x = 0.0f
    var y = 0.0f
    var z = 0.0f
}
