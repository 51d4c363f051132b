package unnamed;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/*
 * The world class
 */

public final class World
{
    private byte mode; /**< The mode of world */
    private boolean initialized; /**< The world is initialized */
    private int[] filter; /**< The rectangular bounds filter */
    private Vector dynamicBodies; /**< The dynamic bodies */
    private Vector allBodies; /**< All bodies */
    private Vec2[] impulses; /**< Impulses */
    private int[] angularImpulses; /**< Angular impulses */
    
    private static final String[] errorMessages={
            "Wrong collision proxy",
            "Mass caclulation error",
            "Inertia calculation error",
            "World not inited",
            "Wrong world bounds",
            "Null tile objects",
            "Body not inited",
            "Denom in solveCollision is 0",
            "Wrong world type",
            "This feature is not supported in this edition",
            "Wrong tile objects"};
    

	private boolean disabled = false;


    /**
     * \brief Initialization.
     * 
     * The world must be initialized or no other methods work
     * \param newMode type of world, only mode 1 is supported
     *		  - 1 checks collisions with other bodies after each step - every one collides with every one
     * \param filter bounds filter, must be null
     * \param tileWidth size of a tile, must be -1
     * \param tileHeight size of a tile, must be -1
     * \param subdivisions subdivisions of a tile, must be -1
     */
    public final void init(byte newMode, int[] filter, int tileWidth, int tileHeight, int subdivisions) throws PhysicsException
    {
    	// A disabled world (no-arg constructor or failed splash) ignores init and stays
    	// uninitialized, so a later addBody throws "World not inited".
    	if(disabled)
    		return;

        // Clearing first makes a second init drop every body added earlier.
        clear();
        mode=newMode;
        if(mode==0)
        {
            // Code 9 indexes "This feature is not supported in this edition"; modes 0, 2 and 3 and
            // any non-default tile or filter values end here.
            throwError((byte)9);
            return;
        }
        if(mode==2) 
        {
        	throwError((byte)9);
            return;
        }
        if(mode==3)
        {
           throwError((byte)9);
        	return;
        }
        if(tileWidth!=-1) 
        {
            throwError((byte)9);
            return;
        }
        if(tileHeight!=-1||subdivisions!=-1)
        {
           throwError((byte)9);
           return;
        }
        if(filter!=null)
        {
            throwError((byte)9);
            return;
        }
        // These are scratch slots: index 0 is for the first body of a colliding pair and index 1
        // for the second. They are reset for every pair.
        impulses=new Vec2[]{new Vec2(), new Vec2()};
        angularImpulses=new int[2];
        if(mode!=3)
        {
            dynamicBodies=new Vector();
            if(mode==1)
            	allBodies=new Vector();
        }
        this.filter=filter;
        initialized=(newMode!=0);
        
    }
    /**
     * \brief Clears all memory used by the world, calls gc
     * 
     * The world must be initialized anew or no other methods work
     */
    public final void clear()
    {
        if(dynamicBodies!=null)
        {
            dynamicBodies.removeAllElements();
            dynamicBodies=null;
        }
        if(allBodies!=null)
        {
            allBodies.removeAllElements();
            allBodies=null;
        }
        initialized=false;
        System.gc();
    }
    /**
     * \brief Adds a body to a world
     * 
     * \param dynamic whether the body is also integrated and collided each step
     */
    public final void addBody(Body body, boolean dynamic) throws PhysicsException
    {
        // Every body joins allBodies and can be hit. Only dynamic bodies are integrated and start
        // collision tests.
        if (!initialized)
        {
        	throwError((byte)3);
            return;
        }
        if (allBodies != null)
        	allBodies.addElement(body);
        if(dynamic) 
        	dynamicBodies.addElement(body);
    }
    /**
     * \brief This method performs one physics step
     */
    public final void step() throws PhysicsException
    {
        // Integration runs before detection, so contacts are resolved at the new positions.
        updateBodies();
        detectCollisions();
    }
    /**
     * \brief This method performs a step integration of bodies
     */
    private void updateBodies() throws PhysicsException
    {
        if (!initialized) 
        {
        	throwError((byte)3);
            return;
        }
        if(mode==3)
        {
            throwError((byte)8);
            return;
        }

        int n = dynamicBodies.size();
        for(int i =0;i < n;i++) {
            // Dynamic bodies must be RigidBody instances, or this cast throws.
            RigidBody co=(RigidBody)dynamicBodies.elementAt(i);
            if((filter==null)||(boundsOverlap(filter, co.bounds)))
                co.integrate();
        }
    }
    /**
     * \brief This method performs a step of collision detection and response
     */
    private void detectCollisions() throws PhysicsException
    {
        if(!initialized)
        {
        	throwError((byte)3);
            return;
        }
        int n = dynamicBodies.size();
        // Each body is marked checked after its pass. When a later body is processed, earlier ones
        // are skipped, so each dynamic pair is solved only once per step.
        for (int i = 0;i < n;i++)
            ((RigidBody)dynamicBodies.elementAt(i)).checked = false;

        n = dynamicBodies.size();
        for(int i =0;i < n;i++) {
            RigidBody co=(RigidBody)dynamicBodies.elementAt(i);
            if((filter==null)||(boundsOverlap(filter, co.bounds)))
            	collideBody(co);
        }
    }
    /**
     * \brief Collides body with all, using the appropriate algorithm
     */
    private void collideBody(RigidBody body) throws PhysicsException
    {
       	Body p;
    	
       	if(mode==1)
       	{
	        int n = allBodies.size();
	        for(int i =0;i < n;i++)
	        {
	            p = ((Body)(allBodies.elementAt(i)));
	            // The cheap bounding-box test comes before the full separating-axis test.
	            if((p!=body)&&(!p.checked)
	                    &&(boundsOverlap(body.bounds, p.bounds)))
	            {
	                if(body.isCollidable() && p.isCollidable()) 
	                	solveCollision(body, p);
	            }
	        }
       	}
        body.checked = true;
    }
    /**
     * \brief Finds collision between two bodies and finds all contact points
     */
    private void solveCollision(Body m1, Body m2) throws PhysicsException
    {
	       Vec2 contactPoints1[];
	       Vec2 contactPoints2[];
	       int nPoints;
	
	       Vec2 axis = new Vec2();
	
	       int[] depth = new int[1];
	
	        // test axes
	       if(testAxes(m1,m2,axis,depth))
	       {
	
		        boolean isM1Visible = true;
		        boolean isM2Visible = true;

		        if(!m1.isVisible())
		        	isM1Visible=false;
		        if(!m2.isVisible())
		        	isM2Visible=false;
	
	            // An invisible body on either side gets no collision response.
	            if (!isM1Visible||!isM2Visible)
	                return;
	
		        // there is a collision
	            contactPoints1 = new Vec2[2];
	            contactPoints2 = new Vec2[2];
	
	            nPoints = findContactPoints(m1, m2, axis, depth[0], contactPoints1, contactPoints2);

		        if (nPoints == 0) return;
		
		        // correct any overlapping
		        if(depth[0]<0)
	                for(int iPoint=0;iPoint<nPoints;iPoint++)
		                correctPositions(m1,m2,contactPoints1[iPoint], contactPoints2[iPoint]);
		
		        // apply friction and momentum
		        impulses[0].setZero();
		        angularImpulses[0]=0;
		        impulses[1].setZero();
		        angularImpulses[1]=0;
		        
		        for(int iPoint=0;iPoint<nPoints;iPoint++)
	            	applyContactImpulse(m1, m2, contactPoints1[iPoint], contactPoints2[iPoint], axis, depth[0]);
		        // Only bodies with positive mass take the summed impulse, and such a body must be
		        // a RigidBody.
		        if(m1.getMass()>0)
		        {
                    RigidBody bpm1=(RigidBody)m1;
		        	bpm1.velocity.add(impulses[0]);
		        	bpm1.angularVelocity+=angularImpulses[0];
		        }
		        if(m2.getMass()>0)
		        {
                    RigidBody bpm2=(RigidBody)m2;
		        	bpm2.velocity.add(impulses[1]);
		        	bpm2.angularVelocity+=angularImpulses[1];
		        }
	       }

    }
    /**
     * \brief Correct positions
     */
    private static void correctPositions(Body m1, Body m2, Vec2 m1a, Vec2 m2a) throws PhysicsException
    {
        // Each body moves by its share of the inverse-mass sum. With inverse masses 3 and 1, m1
        // takes 3/4 of cor and m2 takes 1/4 in the opposite direction.
        int m1im=m1.getInvMass();
        int m2im=m2.getInvMass();
        int massSum=(m1im + m2im);
            
        int correctionFactor=1034;
        Vec2 cor = m2a.minus(m1a);
        cor.scaleFixed(correctionFactor);
            
        if(m1im > 0)
        {
        	Vec2 cnorm =new Vec2();
            // The long product avoids int overflow. Each division is reached only when that body's
            // inverse mass is positive.
            cnorm.x = (int)((long)cor.x * m1im/massSum);
            cnorm.y = (int)((long)cor.y * m1im/massSum);
            m1.move(cnorm);
        }
        if(m2im > 0)
        {
        	Vec2 cnorm =new Vec2();
            cnorm.x = (int)((long)cor.x * -m2im/massSum);
            cnorm.y = (int)((long)cor.y * -m2im/massSum);
            m2.move(cnorm);
        }
    }
    /**
     * \brief Apply contact impulse
     */
    private void applyContactImpulse(Body m1, Body m2, Vec2 cn1, Vec2 cn2, Vec2 axis, int depth) throws PhysicsException
    {
    	Vec2 p1,p2,v2,r1,r2,temp,u2,u1,t1,t2,relVel;
        int m1em,m2em,m1ei,m2ei, jr1, jr2;
        long denominator;
        
        p1=new Vec2(m1.position);
        p2=new Vec2(m2.position);
        v2=m2.getVelocity();
        
        if(depth>0)
        {
            temp=m1.getVelocity();
            p1.add(temp.timesFixed(depth));
            // A velocity that is the shared ZERO instance marks m2 as not moving, and its angular
            // velocity is then ignored too.
            if(v2 != Vec2.ZERO) p2.add(v2.timesFixed(depth));
        }
        r1=cn1.minus(p1);
        r2=cn2.minus(p2);

        t1=r1.perpendicular();
        t2=r2.perpendicular();

        u1=m1.getVelocity().plus(t1.timesShifted(m1.getAngularVelocity(),2));
        if(v2 != Vec2.ZERO)
            u2=m2.getVelocity().plus(t2.timesShifted(m2.getAngularVelocity(),2));
        else
            u2=new Vec2();

        relVel = u1.minus(u2);
        // With no relative motion there is nothing to resolve.
        if(relVel.isZero()) return;

        int vr=relVel.dot(axis);
        if(vr>0) return; //separating
        
        m1em=m1.getInvMass();
        m2em=m2.getInvMass();
        m1ei=m1.getInvInertia();
        m2ei=m2.getInvInertia();
        
        // jr1 and jr2 are the lever arms about the contact normal. They feed the rotational terms
        // of the effective-mass denominator.
        jr1=r1.cross(axis);
        jr2=r2.cross(axis);
        
        denominator=((m1ei==0) ? 0 :(((long)jr1*jr1>>10)*m1ei)>>20)+((m2ei==0) ? 0 :(((long)jr2*jr2>>10)*m2ei)>>20)+((m1em+m2em)>>10);
        
        // throwError always throws, so a zero denominator never reaches the division.
        if(denominator==0) throwError((byte)7);
        
        int normalImpulse=(int)(((long)vr<<10)/denominator);
        
       
        Vec2 impulseVector=axis.times(normalImpulse);
        Vec2 frictionDirection;

        if(depth>0)
        {
            // no friction direction when depth is positive
            frictionDirection=Vec2.ZERO;
        }
        else
        {
            frictionDirection=relVel.minus(axis.timesFixed(vr));
            if(!frictionDirection.isZero()) frictionDirection.normalize();
        } 

        // Only movable bodies get an impulse; m2 gets negated inverse mass and inertia terms, so
        // it is pushed opposite to m1.
        if(m1em > 0) {
        	applyImpulseToBody((RigidBody)m1, impulseVector, normalImpulse, frictionDirection, r1, m1em, m1ei, 0);
        }
        
        if(m2em > 0) {
        	applyImpulseToBody((RigidBody)m2, impulseVector, normalImpulse, frictionDirection, r2, -m2em, -m2ei, 1);
        }
    }
    /**
     * \brief Apply impulse to body
     */
    private void applyImpulseToBody(RigidBody body, Vec2 impulseVector, int normalImpulse, Vec2 frictionDirection, Vec2 r, int invMass, int invInertia, int index)
    {
    	// The result is only added to scratch slot index; solveCollision applies the total to the
    	// body afterwards.
    	Vec2 temp=impulseVector.timesFixed(-(1024+body.restitution));

        // friction applies only with a nonzero direction and a positive coefficient
        if(!frictionDirection.isZero()&&(body.friction>0))
            temp.add(frictionDirection.timesFixed(normalImpulse*body.friction));
        
    	Vec2 impulse=temp.timesShifted(invMass,3);

    	// The >> 20 brings the cross product times inertia back to the velocity scale.
    	int angularImpulse=(int)(((long)r.cross(temp)*invInertia)>>20);

    	impulses[index].add(impulse);
        angularImpulses[index]+=angularImpulse;
    }

    /**
     * \brief Find the contact points (or line) to a certain depth
     */
    private static int findContactPoints(Body m1, Body m2, Vec2 axis, int depth, Vec2[] M1v, Vec2[] M2v)
    {
        int nContactPoints=0;

            Vec2[] supportPoints1=new Vec2[2];
            Vec2[] supportPoints2=new Vec2[2];
            int iSupport1;
            int iSupport2;
            iSupport1=findSupportPoints(axis, depth, m1, supportPoints1);
            iSupport2=findSupportPoints(axis.times(-1), depth, m2, supportPoints2);

            // Two single support points make a point contact.
            if(iSupport1==1&&iSupport2==1) {
                
                M1v[0]=supportPoints1[0];
                M2v[0]=supportPoints2[0];
                return 1;
            }

            // Find the collision edge (or area) -> giving 1 or 2 points
            // perpendicular of axis
            Vec2 verticalAxis = new Vec2(-axis.y, axis.x);
            
            int min1;
            int max1 = min1 = supportPoints1[0].dot(verticalAxis);
            int min2;
            int max2 = min2 = supportPoints2[0].dot(verticalAxis);

            // find minimum and maximum projections
            if (iSupport1==2)
            {
                max1=supportPoints1[1].dot(verticalAxis);
                // set points the same way
                if(max1<min1)
                {
                    int k;k=min1;min1=max1;max1=k;
                    k=supportPoints1[0].x;supportPoints1[0].x=supportPoints1[1].x;supportPoints1[1].x=k;
                    k=supportPoints1[0].y;supportPoints1[0].y=supportPoints1[1].y;supportPoints1[1].y=k;
                }
            }
            if (iSupport2==2)
            {
                max2=supportPoints2[1].dot(verticalAxis);
                if(max2<min2)
                {
                    int k;k=min2;min2=max2;max2=k;
                    k=supportPoints2[0].x;supportPoints2[0].x=supportPoints2[1].x;supportPoints2[1].x=k;
                    k=supportPoints2[0].y;supportPoints2[0].y=supportPoints2[1].y;supportPoints2[1].y=k;
                }
            }

            // the projected intervals must overlap
            if(min1>max2||min2>max1) return 0;

            if(min1==min2)
            {
                M1v[0]=supportPoints1[0];
                M2v[0]=supportPoints2[0];
                nContactPoints++;
            }
            else if(min1>min2)
            {
                M1v[0]=supportPoints1[0];
                M2v[0]=clipPoint(supportPoints1[0],supportPoints2[0], supportPoints2[1]);
                nContactPoints++;
            }
            else
            {
                M1v[0] = clipPoint(supportPoints2[0], supportPoints1[0], supportPoints1[1]);
                M2v[0] = supportPoints2[0];
                nContactPoints++;
            }

            // A second contact exists only when both sides present an edge (a nonzero interval).
            if(max1!=min1&&max2!=min2)
                if(max1<=max2)
                {
                    M1v[1]=supportPoints1[1];
                    M2v[1]=clipPoint(supportPoints1[1],supportPoints2[0], supportPoints2[1]);
                    nContactPoints++;
                }
                else
                {
                    M1v[1] = clipPoint(supportPoints2[1], supportPoints1[0], supportPoints1[1]);
                    M2v[1] = supportPoints2[1];
                    nContactPoints++;
                }
       
        return nContactPoints;
    }
    /**
     * \brief Return the clipped point
     */
    private static Vec2 clipPoint(Vec2 M1a, Vec2 M2a, Vec2 M2b)
    {
        Vec2 temp=M1a.minus(M2a);
        Vec2 temp2=M2b.minus(M2a);
        // proj is the position of M1a along M2a-M2b, with 1024 at M2b. For M2a (0,0), M2b (10,0)
        // and M1a (4,3), proj = (40 << 10) / 100 = 409.
        int proj=(int)(((long)temp.dot(temp2)<<10)/temp2.dot(temp2));
        // Clamping keeps the clipped point on the segment, between its two ends.
        if (proj<0) proj=0; else if(proj>1024) proj=1024;
        temp2.scaleFixed(proj);
        temp2.add(M2a);
        return temp2;
    }
    /**
     * \brief Find support points
     */
    private static int findSupportPoints(Vec2 axis, int depth, Body m, Vec2[] support)
    {
        int nSupport;

        // transform the axis into body space
        Vec2 localNormal=axis.transformedTransposed(m.getRotation());
        localNormal.fromFixed();
        // finding the min projection onto localNormal
        Vec2[] vertices=m.shape.vertices;

        int[] projections = new int[vertices.length];

        // The shape needs at least one vertex.
        int minProjection = projections[0] = vertices[0].dot(localNormal);

        for(int i=1;i<vertices.length;i++)
        {
            projections[i] = vertices[i].dot(localNormal);
            if(projections[i]<minProjection) minProjection=projections[i];
        }

        nSupport=0;
        int[] compareCoeffs=new int[2];
        int larger=0;
        Vec2 comparePerp=(localNormal.perpendicular());
        for(int i=0;i<vertices.length;i++)
        {
            // vertices within one unit of the minimum projection
            if(projections[i]<(minProjection+1024))
            {
                // transform to world coordinates, and project on the perpendicular
            	Vec2 temp = m.position.plus(vertices[i].transformed(m.getRotation()).fromFixed());
                if(depth>0) temp.add(m.getVelocity().timesFixed(depth));

                int compare=temp.dot(comparePerp);

                if(nSupport<2) 
                {
                    compareCoeffs[nSupport]=compare;
                	support[nSupport]=temp;
                    nSupport++;
                    // larger holds the index of the greater compare value, so the two slots form a
                    // min/max pair.
                    if(nSupport>1) larger=(compareCoeffs[1]>compareCoeffs[0])  ? 1:0;
                }
                else
                {
                    int smaller=(larger!=0) ? 0 : 1;
                    larger=(larger!=0) ? 1 : 0;

                    if(compare<compareCoeffs[smaller])
                    {
                        compareCoeffs[smaller]=compare;
                        support[smaller]=temp;
                    }
                    else if(compare>compareCoeffs[larger])
                    {
                        compareCoeffs[larger]=compare;
                        support[larger]=temp;
                    }
                }
            }
        }
        return nSupport;
    }    

    /**
     * \brief Does SAT of axes and generates collision axis and depth
     */
    private boolean testAxes(Body m1, Body m2, Vec2 axis, int[] depth)
    {
        Vec2[] v1,v2;
        v1=m1.shape.vertices;
        v2=m2.shape.vertices;
        
        // single point-point collision is not tested
        if((v1.length==1)&&(v2.length==1)) return false;

        // The test runs in m2's local frame. m1's vertices are carried into it by rotFromM22M1 and
        // the shift.
        Mat2 rot2=m2.getRotation();
        
        Mat2 rotFromM22M1=m1.getRotation().multiplyTransposed(rot2);

        Vec2 shiftM22M1Normalized = m1.position.minus(m2.position).transformedTransposedFixed(rot2);

        Vec2[] normals=new Vec2[v1.length+v2.length+1];
        int[] proj= new int[normals.length];
        int nNormals=0;

        int i,j;
        if(v1.length>1)
        {
            // A two-vertex shape has a single edge (1 to 0), so it is tested once rather than
            // twice.
            if (v1.length==2)
            {
                i=1;
                j=0;
            }
            else
            {
                i=0;
                j=v1.length-1;
            }
            // j trails i, wrapping from the last vertex to the first, so every closed-polygon edge
            // is tested.
            for(; i<v1.length; j=i++)
            {
                // transform to world coordinates
                normals[nNormals] = v1[i].minus(v1[j]).perpendicular();
                normals[nNormals].transformFixed(rotFromM22M1);

                if (!testAxis(v1,v2, shiftM22M1Normalized, rotFromM22M1, normals, proj, nNormals))
                    return false;
                nNormals++;
            }
        }
        
        if(v2.length>1)
        {
        	if (v2.length == 2)
            {
                i=1;
                j=0;
            }
            else
            {
                i=0;
                j=v2.length-1;
            }
            for(; i<v2.length; j=i++)
            {
                normals[nNormals] = v2[i].minus(v2[j]).perpendicular();
                if (!testAxis(v1,v2, shiftM22M1Normalized, rotFromM22M1, normals,proj, nNormals))
                    return false;
                nNormals++;
            }
        }

        // last axes

        if (v1.length==2)
        {
            // m1 rect
            normals[nNormals] = v1[1].minus(v1[0]);
            normals[nNormals].transformFixed(rotFromM22M1);

            if(!testAxis(v1,v2, shiftM22M1Normalized, rotFromM22M1, normals, proj,nNormals)) return false;
            nNormals++;

        }
        if (v2.length == 2)
        {
            // m2 rect
            normals[nNormals] = v2[1].minus(v2[0]);
            if(!testAxis(v1,v2, shiftM22M1Normalized, rotFromM22M1, normals, proj,nNormals)) return false;
            nNormals++;
        }

        // find min axis (distance)
        int len = pickMinAxis(normals, proj, nNormals, axis, depth);

        // find proper axis direction
        // -if dot product is negative, axis=-axis

        if(axis.dot(shiftM22M1Normalized)<0) {axis.x=-axis.x;axis.y=-axis.y;}

        // The axis is normalized with the length returned by pickMinAxis, then turned back into
        // world space by rot2.
        axis.divide(len);
        
        // rotate by m2
        axis.transformFixed(rot2);

        return true;
    }
    /**
     * \brief Test axis by projection and comparing intervals
     */
    private static boolean testAxis(Vec2[] v1, Vec2[] v2, Vec2 shift, Mat2 rotation2transposed, Vec2[] normals, int[] proj, int pos)
    {
        int[] i1=new int[2];
        int[] i2=new int[2];
        projectInterval(v1, normals[pos].transformedTransposedFixed(rotation2transposed), i1);
        projectInterval(v2, normals[pos], i2);

        // gap can be negative or positive
		// the shift of i1 is added to the normal calc
        int gap=shift.dot(normals[pos]);
        i1[0]+=gap;
        i1[1]+=gap;

		gap = i1[0] - i2[1];
		// A positive gap on either side means this axis separates the shapes.
		if(gap > 0) return false;
		int gap2=i2[0] - i1[1];
		if(gap2 > 0) return false;
		
		// This keeps the overlap closer to zero. For i1 = [0,10] and i2 = [8,20], the gaps are -20
		// and -2, so proj is -2.
		proj[pos] =gap>gap2 ? gap:gap2;
        return true;
    }
    /**
     * \brief Project an interval on a vector
     */
    private static void projectInterval(Vec2[] points, Vec2 normal, int[] proj)
    {
        // proj becomes [min, max]. The else-if holds because both ends start at the first point.
        proj[0] = proj[1] = points[0].dot(normal);
        for(int i=1;i<points.length;i++)
        {
        	int p = points[i].dot(normal);
        	if (p<proj[0]) proj[0]=p;
        	else
        	if(p>proj[1]) proj[1]=p;
        }
    }

    /**
     * \brief Finds the axis of the least penetration
     */
    private static int pickMinAxis(Vec2[] normals, int[] proj, int nNormals, Vec2 axis, int[] depth)
    {
        int minFind=-1;

        int lens[]=new int[nNormals];
        for(int i=0;i<nNormals;i++)
        {
            lens[i]=normals[i].length();
            // normalize the overlap by the axis length
            proj[i]=(int)(((long)proj[i]<<10)/lens[i]);
            // The largest value wins: the axis with the least penetration.
            if((minFind==-1)||(proj[i]>depth[0]))
            {
                minFind=i;
                depth[0]=proj[i];
                axis.set(normals[i]);
            }
        }
        return lens[minFind];
    }   
    /**
     * \brief Tests overlap of two rectangles
     */
    private static boolean boundsOverlap(int[] b1, int[] b2)
    {
        // The arrays are [minX, minY, maxX, maxY]. The test is inclusive, so boxes that touch
        // count as overlapping.
        if((b1[2]>=b2[0])&&(b1[0]<=b2[2])
           &&(b1[3]>=b2[1])&&(b1[1]<=b2[3]))
        {
            return true;
        }
        return false;
    }   
    
    /**
     * \brief Throws an exception
     * \param code error code
     * \return never
     */
    public static void throwError(byte code) throws PhysicsException 
    {
    	// The code indexes errorMessages directly, so it must be 0..10.
    	throw new PhysicsException(errorMessages[code]);
    }

	public World()
	{
		// A world made this way never initializes; init returns without doing anything.
		disabled = true;
	}

	
	/**
	 * Shows the logo splash screen for about 1.5 seconds; the world stays disabled if it fails
	 */
	public World(MIDlet mid)
	{
		try {

			class SplashScreen extends Canvas
			{
				Image logo;
				String info;
				
				SplashScreen() throws Exception
				{
					InputStream is = getClass().getResourceAsStream("/com/zenvalin/dymix/logo.png");
					byte[] data = new byte[15000];
					int size;
					// A single read must return exactly 14953 bytes. Anything else throws, which
					// disables the world and destroys the MIDlet.
					if((size = is.read(data)) != 14953)
					{
						
						throw (new Exception());
					}
					logo = Image.createImage(data, 0, size);
					is.close();
					info = new String(new char[]{'e','n','g','i','n','e','.','e','x','a','m','p','l','e'});
				}
				
				public final void paint(Graphics g)
				{
					g.setColor(0);
					g.fillRect(0, 0, getWidth(), getHeight());
					g.drawImage(logo, getWidth() >> 1, getHeight() >> 1, Graphics.VCENTER | Graphics.HCENTER );
					g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g.setColor(0xf0f0f0);
					g.drawString(info, getWidth()/2, getHeight() - 2, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}

			SplashScreen screen = new SplashScreen();
			
			Display d = Display.getDisplay(mid);
			Displayable prev = d.getCurrent();
			
			// 30 iterations of 50 ms keep the splash up for about 1.5 s.
			for(int i = 0;i < 30;i++)
			{
			  d.setCurrent(screen);
		      screen.repaint();
		      Thread.sleep(50);
			}
			// The previous screen is restored and the logo is dropped so the garbage collector can
			// reclaim it.
			d.setCurrent(prev);
			screen.logo = null;
			System.gc();
			disabled = false;
		}
		catch (Exception e)
		{
			disabled = true;
			mid.notifyDestroyed();
		}
	}
    
	
}
