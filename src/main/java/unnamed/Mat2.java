/*
 * 2×2 integer matrix in 10-bit fixed point, where 1024 stands for 1.0. Products use long
 * intermediates and shift right by 10 to keep that scale. Rotation matrices are filled from the
 * angle-based Vec2 constructor and combined with multiply or multiplyTransposed.
 */
package unnamed;

public final class Mat2
{
    public int elements[][];
    public static final Mat2 IDENTITY = new Mat2(1024, 0,
                                                 0, 1024);
    public Mat2()
    {
        // The no-argument constructor gives a zero matrix, not the identity; RigidBody relies on
        // setPose to fill in its rotation.
        this.elements = new int[][]{ {0, 0},
                                     {0, 0}};
    }
    
    public Mat2(int angle)
    {
        this.elements = new int[2][2];
        setRotation(angle);
    }
    
    private Mat2(int a, int b, int c, int d)
    {
        this.elements = new int[][]{ {a, b},
                                     {c, d}};
    }
    
    public final void setRotation(int angle)
    {
        // With magnitude 1024 and a 10-bit shift, the vector's components are the table values
        // themselves; they fill the matrix as [[x, -y], [y, x]].
        Vec2 rot = new Vec2(angle, 1024L, false);
        this.elements[0][0] = rot.x; this.elements[0][1] = -rot.y;
        this.elements[1][0] = rot.y; this.elements[1][1] = +rot.x;
    }
    
    public final Mat2 multiplyTransposed(Mat2 rhs)
    {
        // Computes this × rhsᵀ: each entry is a row of this dotted with a row of rhs.
        Mat2 mat = new Mat2();
        mat.elements[0][0] = (int)(((long)this.elements[0][0] * rhs.elements[0][0] + (long)this.elements[0][1] * rhs.elements[0][1]) >> 10);
        mat.elements[1][0] = (int)(((long)this.elements[1][0] * rhs.elements[0][0] + (long)this.elements[1][1] * rhs.elements[0][1]) >> 10);
        mat.elements[0][1] = (int)(((long)this.elements[0][0] * rhs.elements[1][0] + (long)this.elements[0][1] * rhs.elements[1][1]) >> 10);
        mat.elements[1][1] = (int)(((long)this.elements[1][0] * rhs.elements[1][0] + (long)this.elements[1][1] * rhs.elements[1][1]) >> 10);  
        return mat;
    }
    
    public final Mat2 multiply(Mat2 rhs)
    {
        // Ordinary product this × rhs; IDENTITY.multiply(m) gives back m, because 1024 × v >> 10
        // is v.
        Mat2 mat = new Mat2();
        mat.elements[0][0] = (int)(((long)this.elements[0][0] * rhs.elements[0][0] + (long)this.elements[0][1] * rhs.elements[1][0]) >> 10);
        mat.elements[1][0] = (int)(((long)this.elements[1][0] * rhs.elements[0][0] + (long)this.elements[1][1] * rhs.elements[1][0]) >> 10);
        mat.elements[0][1] = (int)(((long)this.elements[0][0] * rhs.elements[0][1] + (long)this.elements[0][1] * rhs.elements[1][1]) >> 10);
        mat.elements[1][1] = (int)(((long)this.elements[1][0] * rhs.elements[0][1] + (long)this.elements[1][1] * rhs.elements[1][1]) >> 10);
        return mat;
    }
}
