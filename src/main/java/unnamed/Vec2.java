/*
 * Mutable 2D integer vector, used both in plain units and in 10-bit fixed point, where 1024 is one
 * unit. The Fixed and Shifted methods, dot and cross go through long arithmetic and shift right by
 * 10 bits per place. transform, transformed and times multiply in int without shifting. Methods
 * that return void, and toFixed, fromFixed and shiftRight, change this vector; plus, minus, times,
 * perpendicular and the transformed variants return new vectors.
 */
package unnamed;

public final class Vec2
{
    public int x, y;
    public static final Vec2 ZERO = new Vec2(0, 0);
    
    public Vec2()
    {
        x = y = 0;
    }
    
    public Vec2(int x1, int y1)
    {
        this.x = x1;
        this.y = y1;
    }
    
    public Vec2(Vec2 vec)
    {
        this.x = vec.x;
        this.y = vec.y;
    }
    
    public Vec2(int angle, long magnitude, boolean squared)
    {
        // Folds the angle into the first quadrant and records which signs to flip. Past half a
        // turn (3294198), y turns negative and the angle is mirrored from the full turn. Past a
        // quarter (1647099), x turns negative and the angle is mirrored from the half turn.
        angle = TrigTable.wrapAngle(angle);
        boolean xneg = false, yneg = false;
        if (angle > 3294198) 
        { yneg = true; angle = 6588397 - angle; }
        if (angle > 1647099) 
        { xneg = true; angle = 3294198 - angle; }
        // Maps 0..1647099 onto table indices 0..length-1; x reads the table from the far end, so
        // angle 0 takes x from the last entry and y from the first.
        int index = (angle * (TrigTable.sineTable.length - 1) * 2) / 3294198;
        this.x = TrigTable.sineTable[(TrigTable.sineTable.length - 1) - index];
        this.y = TrigTable.sineTable[index];
        if (xneg) x = -x;
        if (yneg) y = -y;
        int shift = squared ? 20 : 10;
        this.x = (int)((this.x * magnitude) >> shift);
        this.y = (int)((this.y * magnitude) >> shift);
    }
    
    /**
     * (x, y) becomes (-y, x), a quarter turn; (1, 0) gives (0, 1).
     */
    public final Vec2 perpendicular()
    {
        return new Vec2(-this.y, this.x);
    }
    
    /**
     * Changes this vector and returns it so calls can chain, as in new Vec2(x, y).toFixed().
     */
    public final Vec2 toFixed()
    {
        this.x <<= 10;
        this.y <<= 10;
        return this;
    }
    
    public final Vec2 fromFixed()
    {
        // The arithmetic shift rounds toward negative infinity: -1536 becomes -2, not -1.
        this.x >>= 10;
        this.y >>= 10;
        return this;
    }
    
    /**
     * Shifts by 10 bits per place, so shiftRight(2) divides by 2^20.
     */
    public final Vec2 shiftRight(int places)
    {
        this.x >>= 10 * places;
        this.y >>= 10 * places;
        return this;        
    }
    
    public final void add(Vec2 v)
    {
        this.x += v.x;
        this.y += v.y;
    }
    
    public final void add(int rhsx, int rhsy)
    {
        this.x += rhsx;
        this.y += rhsy;
    }
    
    public final void scale(int rhs)
    {
        this.x *= rhs;
        this.y *= rhs;
    }
    
    public final void scaleFixed(int rhs)
    {
        this.x = (int)(((long)this.x * rhs) >> 10);
        this.y = (int)(((long)this.y * rhs) >> 10);
    }
    
    public final void scaleShifted(int rhs, int shift)
    {
        // shift counts 10-bit places, so shift 3, as integrate uses, divides by 2^30.
        this.x = (int)(((long)this.x * rhs) >> (10 * shift));
        this.y = (int)(((long)this.y * rhs) >> (10 * shift));
    }
    
    public final void transform(Mat2 mat)
    {
        // int arithmetic with no shift: a plain vector times a 1024-scale matrix comes out in
        // fixed point, which Boundary relies on.
        int result_x = x * mat.elements[0][0] + y * mat.elements[0][1];
        int result_y = x * mat.elements[1][0] + y * mat.elements[1][1];
        this.x = result_x;
        this.y = result_y;
    }
    
    public final void transformFixed(Mat2 mat)
    {
        int result_x = (int)((((long)x * mat.elements[0][0]) + ((long)y * mat.elements[0][1]))  >> 10);
        int result_y = (int)((((long)x * mat.elements[1][0]) + ((long)y * mat.elements[1][1]))  >> 10);
        this.x = result_x;
        this.y = result_y;
    }
    
    public final void transformTransposedFixed(Mat2 mat)
    {
        // Multiplies by the transpose, which for a rotation matrix turns the opposite way.
        int result_x = (int)((((long)x * mat.elements[0][0]) + ((long)y * mat.elements[1][0])) >> 10);
        int result_y = (int)((((long)x * mat.elements[0][1]) + ((long)y * mat.elements[1][1])) >> 10);
        this.x = result_x;
        this.y = result_y;        
    }
    
    public final void divide(int rhs)
    {
        // Fixed-point division: rhs 1024 leaves the vector unchanged, and rhs 0 throws
        // ArithmeticException.
        this.x = (int)(((long)this.x << 10) / rhs);
        this.y = (int)(((long)this.y << 10) / rhs);
    }
    
    public final Vec2 plus(Vec2 rhs)
    {
        return new Vec2(this.x + rhs.x, this.y + rhs.y);
    }
    
    public final Vec2 minus(Vec2 rhs)
    {
        return new Vec2(this.x - rhs.x, this.y - rhs.y);
    }
    
    public final Vec2 times(int rhs)
    {
        return new Vec2(this.x * rhs, this.y * rhs);
    }
    
    public final Vec2 timesFixed(int rhs)
    {
        return new Vec2((int)(((long)this.x * rhs) >> 10), (int)(((long)this.y * rhs) >> 10));
    }
    
    public final Vec2 timesShifted(int rhs, int shift)
    {
        return new Vec2((int)(((long)this.x * rhs) >> (10 * shift)), (int)(((long)this.y * rhs) >> (10 * shift)));
    }
    
    public final Vec2 transformed(Mat2 mat)
    {
        return new Vec2(x * mat.elements[0][0] + y * mat.elements[0][1],
                        x * mat.elements[1][0] + y * mat.elements[1][1]);
    }
    
    public final Vec2 transformedTransposed(Mat2 mat)
    {
        return new Vec2(x * mat.elements[0][0] + y * mat.elements[1][0],
                        x * mat.elements[0][1] + y * mat.elements[1][1]);
    }
    
    public final Vec2 transformedTransposedFixed(Mat2 mat)
    {
        return new Vec2((int)((((long)x * mat.elements[0][0]) + ((long)y * mat.elements[1][0])) >> 10),
                        (int)((((long)x * mat.elements[0][1]) + ((long)y * mat.elements[1][1])) >> 10));
    }
    
    public final int dot(Vec2 rhs)
    {
       // For fixed-point inputs the result is fixed point: (1024, 0)·(1024, 0) gives 2^20 >> 10 =
       // 1024.
       return (int)(((long)this.x * rhs.x + (long)this.y * rhs.y) >> 10);
    }
    
    public final int cross(Vec2 rhs)
    {
        // Scalar 2D cross product; its sign tells which side of this vector rhs lies on, and it is
        // zero for collinear vectors.
        return (int)(((long)this.x * rhs.y - (long)this.y * rhs.x) >> 10);
    }
    
    public final void setZero()
    {
        x = y = 0;
    }
    
    public final boolean isZero()
    {
        if (this.x == 0 && this.y == 0) return true;
        return false;
    }
    
    public final void set(Vec2 v)
    {
        this.x = v.x;
        this.y = v.y;
    }
    
    /**
     * Scales to length about 1024 using the approximate length() and returns the old length. The
     * division is skipped when the length is already 1024, or 0 for a zero vector, which stays.
     */
    public final int normalize()
    {
        int length;
        if ((length = this.length()) != 1024 && length != 0)
        {
            this.x = (int)(((long)this.x << 10) / length);
            this.y = (int)(((long)this.y << 10) / length);
        }
        
        return length;
    }
    
    public final int length()
    {
        int absx = (x < 0) ? -x : x;
        int absy = (y < 0) ? -y : y;
        // An axis-aligned vector returns its exact absolute component.
        if (absx == 0) return absy;
        if (absy == 0) return absx;
        
        if (absx < absy)
        {
            // XOR swap, so absx holds the larger component.
            absx = absx ^ absy;
            absy = absy ^ absx;
            absx = absx ^ absy;
        }
        
        // Approximates the length without a square root, using the larger and smaller components.
        int scaledY = absy + (absy >> 1);
        // Works out to about 0.961 × larger + 0.398 × smaller; for (4096, 3072), whose true length
        // is 5120, it gives 3936 + 1152 + 72 = 5160.
        return absx - (absx >> 5) - (absx >> 7) + (scaledY >> 2) + (scaledY >> 6);
    }
}
